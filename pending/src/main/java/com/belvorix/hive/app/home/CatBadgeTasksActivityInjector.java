package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

import c.c.b.f_2;

import com.belvorix.hive.analytics.RemoteConfigManager;

public final class CatBadgeTasksActivityInjector {
    /**
     * Setters for CatBadgeTasksActivity fields: setPresenter fills announcementManager and
     * setEventTracker fills gson.
     */
    public static void setPresenter(CatBadgeTasksActivity instance, RemoteConfigManager presenter) {
        instance.announcementManager = presenter;
    }

    public static void setEventTracker(CatBadgeTasksActivity instance, f_2 gson) {
        instance.gson = gson;
    }

    public static void setPreferences(CatBadgeTasksActivity instance, SharedPreferences sp) {
        instance.sharedPreferences = sp;
    }
}
