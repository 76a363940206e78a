// Stand-in for com.amitshekhar.android:android-networking (not served).
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
