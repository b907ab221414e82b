/*
 * Dagger factory for LanguageSelectionManager. Each get draws an Application and a
 * SharedPreferences from the stored providers and builds a new manager from them. newInstance does
 * the same for callers that hold the two objects directly.
 */
package com.belvorix.hive.analytics;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageSelectionManagerFactory implements Factory<LanguageSelectionManager> {
    private final Provider<Application> applicationProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public LanguageSelectionManagerFactory(Provider<Application> applicationProvider,
                                           Provider<SharedPreferences> preferencesProvider) {
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static LanguageSelectionManagerFactory create(Provider<Application> applicationProvider,
                                                         Provider<SharedPreferences> preferencesProvider) {
        return new LanguageSelectionManagerFactory(applicationProvider,
                preferencesProvider);
    }

    public static LanguageSelectionManager newInstance(Application application,
                                                       SharedPreferences preferences) {
        return new LanguageSelectionManager(application,
                preferences);
    }

    @Override
    public LanguageSelectionManager get() {
        // A new manager is built on every call; only the objects the providers return can be
        // shared between managers.
        return newInstance(applicationProvider.get(),
                preferencesProvider.get());
    }
}
