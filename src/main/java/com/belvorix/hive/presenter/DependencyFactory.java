/*
 * Dagger factory for ReferralStatsPresenter. get fetches a ProfileManager, a SchedulerProvider and
 * an ApiService from their providers and passes them, in that order, to newInstance, which builds
 * a new presenter on each call.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DependencyFactory implements Factory<ReferralStatsPresenter> {
    /**
     * Holds the ProfileManager provider, which supplies the first constructor argument.
     */
    private final Provider<ProfileManager> apiProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<ApiService> hiveApiProvider;

    public DependencyFactory(Provider<ProfileManager> api, Provider<SchedulerProvider> schedulerProvider,
                             Provider<ApiService> hiveApi) {
        this.apiProvider = api;
        this.schedulerProvider = schedulerProvider;
        this.hiveApiProvider = hiveApi;
    }

    public static DependencyFactory create(Provider<ProfileManager> apiProvider, Provider<SchedulerProvider> schedulerProvider, Provider<ApiService> hiveApiProvider) {
        return new DependencyFactory(apiProvider, schedulerProvider, hiveApiProvider);
    }

    public static ReferralStatsPresenter newInstance(ProfileManager profileManager, SchedulerProvider schedulerProvider, ApiService apiService) {
        return new ReferralStatsPresenter(profileManager, schedulerProvider, apiService);
    }

    @Override
    public ReferralStatsPresenter get() {
        return newInstance(apiProvider.get(), schedulerProvider.get(), hiveApiProvider.get());
    }

}
