// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served): events
// are logged to the device log and sent nowhere.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "event " + name + " " + params);
    }
}
