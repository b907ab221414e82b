/*
 * Static setters, one per dependency, that write a Gson, a PermissionManager and SharedPreferences
 * directly into the matching fields of a given UploadTasksActivity. Nothing checks the values, so
 * whatever is passed, including null, is stored as is.
 */
package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.belvorix.hive.analytics.PermissionManager;

// Assigns injected dependencies to the fields of UploadTasksActivity.
public final class UploadTasksInjector {
    public static void injectGson(UploadTasksActivity activity, Gson gson) {
        activity.gson = gson;
    }

    public static void injectPermissionManager(UploadTasksActivity activity, PermissionManager permissionManager) {
        activity.permissionManager = permissionManager;
    }

    public static void injectPreferences(UploadTasksActivity activity, SharedPreferences preferences) {
        activity.preferences = preferences;
    }
}
