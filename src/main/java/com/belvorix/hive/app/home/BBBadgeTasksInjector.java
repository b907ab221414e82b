package com.belvorix.hive.app.home;

import com.google.gson.Gson;

public final class BBBadgeTasksInjector {
    /**
     * Assigns the field directly, so it must run before the activity reads gson.
     */
    public static void injectGson(BBBadgeTasksActivity activity, Gson gson) {
        activity.gson = gson;
    }
}
