/*
 * Supplies PayrollPresenter2 instances: three providers are stored at construction, and each get
 * call pulls one value from each in constructor order (api, scheduler, data store) and passes them
 * to newInstance. create wraps the constructor, and newInstance builds a presenter directly from
 * ready objects without going through providers.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that, despite its name, builds PayrollPresenter2.
 */
public final class ConfigPresenterFactory implements Factory<PayrollPresenter2> {
    /**
     * Each provider is stored unread; nothing is fetched from any of them until get is called.
     */
    private final Provider<ApiService> hiveApiProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<ProfileManager> dataStoreProvider;

    /**
     * Note the order differs from InboxPresenterFactory: scheduler before data store, matching
     * PayrollPresenter2's constructor.
     */
    public ConfigPresenterFactory(Provider<ApiService> hiveApi, Provider<SchedulerProvider> schedulerProvider, Provider<ProfileManager> dataStore) {
        this.hiveApiProvider = hiveApi;
        this.schedulerProviderProvider = schedulerProvider;
        this.dataStoreProvider = dataStore;
    }

    /**
     * Takes the same three providers in the same order as the constructor and returns a new
     * factory on every call; no factory instance is cached.
     */
    public static ConfigPresenterFactory create(Provider<ApiService> hiveApi, Provider<SchedulerProvider> schedulerProvider, Provider<ProfileManager> dataStore) {
        return new ConfigPresenterFactory(hiveApi, schedulerProvider, dataStore);
    }

    public static PayrollPresenter2 newInstance(ApiService hiveApi,
                                               SchedulerProvider schedulerProvider, ProfileManager dataStore) {
        return new PayrollPresenter2(hiveApi, schedulerProvider, dataStore);
    }

    /**
     * Returns a new PayrollPresenter2 per call.
     */
    @Override
    public PayrollPresenter2 get() {
        // The three providers are read in this order on every call, so any work a provider does on
        // get happens once per presenter built.
        return newInstance(hiveApiProvider.get(), schedulerProviderProvider.get(), dataStoreProvider.get());
    }
}
