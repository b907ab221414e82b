package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.belvorix.hive.analytics.RemoteConfigManager;

public final class CatBadgeTasksActivityInjector {
    /**
     * Setters for CatBadgeTasksActivity fields: setPresenter fills announcementManager and
     * setEventTracker fills gson.
     */
    public static void setPresenter(CatBadgeTasksActivity instance, RemoteConfigManager presenter) {
        instance.announcementManager = presenter;
    }

    public static void setEventTracker(CatBadgeTasksActivity instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setPreferences(CatBadgeTasksActivity instance, SharedPreferences sp) {
        instance.sharedPreferences = sp;
    }
}
