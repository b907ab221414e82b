/*
 * Opens the app's SharedPreferences file named hive-pref in private mode, so only this app can
 * read it, using the Application passed to the method.
 */
package com.belvorix.hive.dagger;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesModule {
    private final Application application;

    public PreferencesModule(Application application) {
        this.application = application;
    }

    public final SharedPreferences provideSharedPreferences(Application application) {
        return application.getSharedPreferences("hive-pref", Context.MODE_PRIVATE);
    }
}
