package com.belvorix.hive.app.home;

import com.google.gson.Gson;

public final class BBBadgeTasksInjector {
    /**
     * Assigns the field directly, so it must run before the activity reads viewModelFactory.
     */
    public static void injectViewModelFactory(BBBadgeTasksActivity activity, Gson viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
