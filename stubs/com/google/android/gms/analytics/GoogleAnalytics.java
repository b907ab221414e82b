// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics, not served here).
// Only the members the app calls: a per-process instance that makes trackers from a tracker
// configuration resource (res/xml). There is no Analytics backend: trackers log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** A tracker configured by the given XML resource (e.g. R.xml.global_tracker). */
    public Tracker newTracker(int configResId) {
        String configName;
        try {
            configName = context.getResources().getResourceEntryName(configResId);
        } catch (RuntimeException e) {
            configName = String.valueOf(configResId);
        }
        return new Tracker(configName);
    }
}
