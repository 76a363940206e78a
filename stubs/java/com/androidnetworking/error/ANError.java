// Stand-in for com.amitshekhar.android:android-networking (not served): a failed request.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
