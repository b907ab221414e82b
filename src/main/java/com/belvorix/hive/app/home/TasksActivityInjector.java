package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.belvorix.hive.analytics.RemoteConfigManager;

public final class TasksActivityInjector {
    /**
     * Setters for TasksActivity fields: setPresenter fills announcementManager and setEventTracker
     * fills gson.
     */
    public static void setPresenter(TasksActivity instance, RemoteConfigManager presenter) {
        instance.announcementManager = presenter;
    }

    public static void setEventTracker(TasksActivity instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setPreferences(TasksActivity instance, SharedPreferences sp) {
        instance.sharedPreferences = sp;
    }
}
