/*
 * Assigns SharedPreferences into SignatureFragment's public field; until this runs,
 * getSharedPreferences throws and the whole hint becomes the terms link.
 */
package com.belvorix.hive.app.home;

import android.content.SharedPreferences;

/**
 * Injects the SharedPreferences into {@link SignatureFragment}.
 */
public final class PreferencesInjector {

    public static void setSharedPreferences(
        SignatureFragment instance,
        SharedPreferences preferences
    ) {
        instance.sharedPreferences = preferences;
    }

}
