/*
 * Supplies AnnouncementPresenter instances by reading a SharedPreferences and a ProfileManager
 * from two providers on each get call and passing them through newInstance. create and the
 * constructor only store the providers.
 */
package com.belvorix.hive.presenter;

import android.content.SharedPreferences;

import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<AnnouncementPresenter> {
    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<ProfileManager> dataStoreProvider;

    public PreferenceStoreFactory(Provider<SharedPreferences> preferences, Provider<ProfileManager> dataStore) {
        this.preferencesProvider = preferences;
        this.dataStoreProvider = dataStore;
    }

    public static PreferenceStoreFactory create(Provider<SharedPreferences> preferences, Provider<ProfileManager> dataStore) {
        return new PreferenceStoreFactory(preferences, dataStore);
    }

    public static AnnouncementPresenter newInstance(SharedPreferences preferences, ProfileManager dataStore) {
        return new AnnouncementPresenter(preferences, dataStore);
    }

    @Override
    public AnnouncementPresenter get() {
        // Both providers are queried per call, and a new presenter is returned each time.
        return newInstance(preferencesProvider.get(), dataStoreProvider.get());
    }
}
