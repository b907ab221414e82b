/*
 * Dagger factory for JobsRepository. It stores four providers, and each get call draws an
 * ApiService, SchedulerProvider, RemoteConfigManager and SharedPreferences from them to build a
 * new repository. newInstance takes the same four dependencies directly, and create wraps
 * providers exactly as the constructor does.
 */
package com.belvorix.hive.analytics;

import android.content.SharedPreferences;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.dagger.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobsRepositoryFactory implements Factory<JobsRepository> {
    private final Provider<ApiService> hiveApiProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    /**
     * The RemoteConfigManager supplied here is the one the repository consults for multi-pass
     * visibility and hidden job ids.
     */
    private final Provider<RemoteConfigManager> remoteConfigManagerProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    public JobsRepositoryFactory(Provider<ApiService> hiveApiProvider,
                                 Provider<SchedulerProvider> schedulerProviderProvider,
                                 Provider<RemoteConfigManager> remoteConfigManagerProvider,
                                 Provider<SharedPreferences> preferencesProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static JobsRepositoryFactory create(Provider<ApiService> hiveApiProvider,
                                               Provider<SchedulerProvider> schedulerProviderProvider,
                                               Provider<RemoteConfigManager> remoteConfigManagerProvider,
                                               Provider<SharedPreferences> preferencesProvider) {
        return new JobsRepositoryFactory(hiveApiProvider,
                schedulerProviderProvider,
                remoteConfigManagerProvider,
                preferencesProvider);
    }

    public static JobsRepository newInstance(ApiService hiveApi,
                                             SchedulerProvider schedulerProvider,
                                             RemoteConfigManager remoteConfigManager,
                                             SharedPreferences preferences) {
        // Arguments go to the constructor in its order: API, scheduler provider, remote config
        // manager, preferences.
        return new JobsRepository(hiveApi,
                schedulerProvider,
                remoteConfigManager,
                preferences);
    }

    @Override
    public JobsRepository get() {
        // Each call builds a new repository with an empty cache and refreshNeeded set to true, so
        // two repositories from this factory do not share fetched jobs.
        return newInstance(hiveApiProvider.get(),
                schedulerProviderProvider.get(),
                remoteConfigManagerProvider.get(),
                preferencesProvider.get());
    }
}
