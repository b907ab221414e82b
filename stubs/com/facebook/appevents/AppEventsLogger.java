// Stand-in for the Facebook SDK's AppEventsLogger (facebook-core), an analytics service that can't be had
// here. Only the member the app calls: activateApp, logged.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    /**
     * Only logs the package name; the SDK's call also records an app activation event.
     */
    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
