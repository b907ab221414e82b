/*
 * Static setters that fill CatBadgeTasksActivity's announcementManager, gson and sharedPreferences
 * fields from outside the class; each writes its argument unchanged with no null check, and none
 * depends on another being called first.
 */
package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.belvorix.hive.analytics.RemoteConfigManager;

public final class CatBadgeTasksActivityInjector {
    /**
     * Setters for the CatBadgeTasksActivity fields that its injection fills.
     */
    public static void injectAnnouncementManager(CatBadgeTasksActivity instance, RemoteConfigManager announcementManager) {
        instance.announcementManager = announcementManager;
    }

    public static void injectGson(CatBadgeTasksActivity instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setPreferences(CatBadgeTasksActivity instance, SharedPreferences sp) {
        instance.sharedPreferences = sp;
    }
}
