// Stand-in for com.amitshekhar.android:android-networking (not served): request priorities.
package com.androidnetworking.common;

public enum Priority { IMMEDIATE }
