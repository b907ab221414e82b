/*
 * Dagger factory for PaymentMethodPresenter. get() resolves the scheduler provider, API service,
 * profile manager, remote config manager and analytics manager from their providers and passes
 * them, in that order, to a new presenter. Each get() builds a new presenter; whether the
 * dependencies inside are shared depends on how they are bound.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.analytics.RemoteConfigManager;
import com.belvorix.hive.dagger.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodPresenterFactory implements Factory<PaymentMethodPresenter> {
    @Override
    public PaymentMethodPresenter get() {
        // Each of the five providers is asked once per call.
        return PaymentMethodPresenterFactory.newInstance(this.schedulerProviderProvider.get(), this.hiveApiProvider.get(), this.profileManagerProvider.get(), this.announcementManagerProvider.get(), this.analyticsManagerProvider.get());
    }

    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<ApiService> hiveApiProvider;
    private final Provider<ProfileManager> profileManagerProvider;
    private final Provider<RemoteConfigManager> announcementManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    /**
     * Stores the five providers without resolving any of them.
     */
    public PaymentMethodPresenterFactory(Provider<SchedulerProvider> schedulerProviderProvider, Provider<ApiService> hiveApiProvider, Provider<ProfileManager> profileManagerProvider, Provider<RemoteConfigManager> announcementManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.hiveApiProvider = hiveApiProvider;
        this.profileManagerProvider = profileManagerProvider;
        this.announcementManagerProvider = announcementManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    /**
     * Static wrapper for the constructor, taking the providers in the same order.
     */
    public static PaymentMethodPresenterFactory create(Provider<SchedulerProvider> schedulerProviderProvider, Provider<ApiService> hiveApiProvider, Provider<ProfileManager> profileManagerProvider, Provider<RemoteConfigManager> announcementManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new PaymentMethodPresenterFactory(schedulerProviderProvider, hiveApiProvider, profileManagerProvider, announcementManagerProvider, analyticsManagerProvider);
    }

    /**
     * Builds directly from resolved dependencies, bypassing the providers.
     */
    public static PaymentMethodPresenter newInstance(SchedulerProvider schedulerProvider, ApiService hiveApi, ProfileManager profileManager, RemoteConfigManager announcementManager, AnalyticsManager analyticsManager) {
        return new PaymentMethodPresenter(schedulerProvider, hiveApi, profileManager, announcementManager, analyticsManager);
    }
}
