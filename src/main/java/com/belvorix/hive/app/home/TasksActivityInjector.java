/*
 * Static setters that fill TasksActivity's announcementManager, gson and sharedPreferences fields
 * from outside the class; each writes its argument unchanged with no null check, and none depends
 * on another being called first.
 */
package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.belvorix.hive.analytics.RemoteConfigManager;

public final class TasksActivityInjector {
    /**
     * Setters for the TasksActivity fields that its injection fills.
     */
    public static void injectAnnouncementManager(TasksActivity instance, RemoteConfigManager announcementManager) {
        instance.announcementManager = announcementManager;
    }

    public static void injectGson(TasksActivity instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setPreferences(TasksActivity instance, SharedPreferences sp) {
        instance.sharedPreferences = sp;
    }
}
