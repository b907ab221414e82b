/*
 * Supplies PaymentRequestPresenter instances from six providers: the API service, a
 * ProfileManager, a NotificationManager2, the scheduler provider, a NetworkStore and a
 * RemoteConfigManager. The constructor and create only store the providers. Each get call reads
 * every provider afresh and hands the values to newInstance, which passes them straight to the
 * presenter constructor in the same order.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.analytics.NetworkStore;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.analytics.RemoteConfigManager;
import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxPresenterFactory implements Factory<PaymentRequestPresenter> {
    /**
     * The six provider fields mirror the presenter constructor's parameters one for one, with the
     * data store ahead of the notification manager and the scheduler.
     */
    private final Provider<ApiService> hiveApiProvider;

    private final Provider<ProfileManager> dataStoreProvider;

    private final Provider<NotificationManager2> notificationManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<NetworkStore> reportStoreProvider;

    private final Provider<RemoteConfigManager> analyticsProvider;

    /**
     * Only stores the providers; no presenter or dependency is created until get is called.
     */
    public InboxPresenterFactory(Provider<ApiService> hiveApi, Provider<ProfileManager> dataStore,
                                 Provider<NotificationManager2> notificationManager, Provider<SchedulerProvider> schedulerProvider,
                                 Provider<NetworkStore> reportStore, Provider<RemoteConfigManager> analytics) {

        this.hiveApiProvider = hiveApi;
        this.dataStoreProvider = dataStore;
        this.notificationManagerProvider = notificationManager;
        this.schedulerProviderProvider = schedulerProvider;
        this.reportStoreProvider = reportStore;
        this.analyticsProvider = analytics;
    }

    public static InboxPresenterFactory create(
            Provider<ApiService> hiveApi, Provider<ProfileManager> dataStore,
            Provider<NotificationManager2> notificationManager, Provider<SchedulerProvider> schedulerProvider,
            Provider<NetworkStore> reportStore, Provider<RemoteConfigManager> analytics) {
        return new InboxPresenterFactory(hiveApi, dataStore, notificationManager, schedulerProvider, reportStore, analytics);
    }

    public static PaymentRequestPresenter newInstance(
            ApiService hiveApi, ProfileManager dataStore,
            NotificationManager2 notificationManager, SchedulerProvider schedulerProvider,
            NetworkStore reportStore, RemoteConfigManager analytics) {
        // Arguments are forwarded unchanged and in declaration order, so a change to the presenter
        // constructor's parameter order must be matched here and in get.
        return new PaymentRequestPresenter(hiveApi, dataStore, notificationManager, schedulerProvider, reportStore, analytics);
    }

    @Override
    public PaymentRequestPresenter get() {
        // All six providers are queried on each call, so every presenter receives whatever each
        // provider yields at that moment, shared or fresh according to its scope.
        return newInstance(hiveApiProvider.get(), dataStoreProvider.get(), notificationManagerProvider.get(),
                schedulerProviderProvider.get(), reportStoreProvider.get(), analyticsProvider.get());
    }
}
