package com.belvorix.hive.app.home;

import c.c.b.f_2;

public final class BBBadgeTasksInjector {
    /**
     * Assigns the field directly, so it must run before the activity reads viewModelFactory.
     */
    public static void injectViewModelFactory(BBBadgeTasksActivity activity, f_2 viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
