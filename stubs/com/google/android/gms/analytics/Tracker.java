// Stand-in for Google Analytics' Tracker (play-services-analytics, not served here). Only the
// member the app calls: send(hit), which writes the hit's parameters to the log, since there is
// no Analytics backend to send it to.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private static final String TAG = "GAv4";

    private final String configName;

    Tracker(String configName) {
        this.configName = configName;
    }

    /** Sends a hit made by a HitBuilders builder. */
    public void send(Map<String, String> params) {
        if (params == null) {
            return;
        }
        Log.d(TAG, "hit [" + configName + "] " + new TreeMap<>(params));
    }
}
