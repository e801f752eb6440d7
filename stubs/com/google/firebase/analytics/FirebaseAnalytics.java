package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics. The served library needs play-services-measurement and a FirebaseApp set up from a
 * Firebase project's google-services values, which this build has none of; this one keeps nothing and sends nothing,
 * it only logs what the app reports.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setUserProperty(String name, String value) {
        Log.i("FA", "Setting user property: " + name + ", " + value);
    }
}
