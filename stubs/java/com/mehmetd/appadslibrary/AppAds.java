// Stand-in for the maker's own AppAds library (com.mehmetd.*, never fetched): it would show the
// maker's other apps in the toolbar; here it shows nothing.
package com.mehmetd.appadslibrary;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppAds {
    public static String sampleJSONData = "[]";

    public static void init(Activity activity, String appsJson, Toolbar toolbar, int layoutId) {
    }
}
