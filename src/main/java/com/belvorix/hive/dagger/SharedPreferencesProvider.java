/*
 * Supplies SharedPreferences and, unlike the other providers here, holds a module instance. get()
 * pulls the Application from its provider and calls provideSharedPreferences on the
 * PreferencesModule given at construction, then null-checks the result.
 */
package com.belvorix.hive.dagger;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesProvider implements Factory<SharedPreferences> {
    private final PreferencesModule preferencesModule;
    private final Provider<Application> applicationProvider;

    public SharedPreferencesProvider(PreferencesModule preferencesModule, Provider<Application> applicationProvider) {
        this.preferencesModule = preferencesModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(preferencesModule, applicationProvider.get());
    }

    public static SharedPreferencesProvider create(PreferencesModule preferencesModule, Provider<Application> applicationProvider) {
        return new SharedPreferencesProvider(preferencesModule, applicationProvider);
    }

    public static SharedPreferences provideSharedPreferences(PreferencesModule instance, Application application) {
        // Android returns the same SharedPreferences object for the same file name within a
        // process, so repeated get() calls share one hive-pref store.
        return Preconditions.checkNotNull(instance.provideSharedPreferences(application));
    }
}
