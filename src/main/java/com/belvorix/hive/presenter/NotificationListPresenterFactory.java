/*
 * Supplies NotificationListPresenter instances from three providers: the API service, a
 * NotificationManager2 and the scheduler provider. The constructor and create only store these
 * providers. Each get call reads all three and passes them through newInstance to the presenter
 * constructor, whose parameters appear in the same order.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationListPresenterFactory implements Factory<NotificationListPresenter> {
    private final Provider<ApiService> hiveApiProvider;

    private final Provider<NotificationManager2> notificationManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs.
     */
    public NotificationListPresenterFactory(Provider<ApiService> hiveApi,
                                            Provider<NotificationManager2> notificationManager,
                                            Provider<SchedulerProvider> schedulerProvider) {
        this.hiveApiProvider = hiveApi;
        this.notificationManagerProvider = notificationManager;
        this.schedulerProviderProvider = schedulerProvider;
    }

    public static NotificationListPresenterFactory create(
            Provider<ApiService> hiveApi, Provider<NotificationManager2> notificationManager,
            Provider<SchedulerProvider> schedulerProvider) {
        return new NotificationListPresenterFactory(hiveApi, notificationManager, schedulerProvider);
    }

    public static NotificationListPresenter newInstance(
            ApiService hiveApi, NotificationManager2 notificationManager,
            SchedulerProvider schedulerProvider) {
        // Each call builds a separate presenter with its own empty list and loading state, because
        // those are set up in the presenter's constructor.
        return new NotificationListPresenter(hiveApi, notificationManager, schedulerProvider);
    }

    @Override
    public NotificationListPresenter get() {
        // Every provider is read on each call, so the presenter receives whatever each provider
        // yields at that moment.
        return newInstance(hiveApiProvider.get(), notificationManagerProvider.get(), schedulerProviderProvider.get());
    }
}
