/*
 * Dagger factory for TaskManager. It keeps providers for the ApiService, the SchedulerProvider and
 * the AnalyticsManager, and each get draws one of each and builds a new TaskManager. create
 * mirrors the constructor, and newInstance builds directly from dependencies already in hand.
 */
package com.belvorix.hive.analytics;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.dagger.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskManagerFactory implements Factory<TaskManager> {
    private final Provider<ApiService> hiveApiProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    /**
     * Supplies the AnalyticsManager passed to each TaskManager built here.
     */
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public TaskManagerFactory(Provider<ApiService> hiveApiProvider,
                              Provider<SchedulerProvider> schedulerProviderProvider,
                              Provider<AnalyticsManager> analyticsManagerProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static TaskManagerFactory create(Provider<ApiService> hiveApiProvider,
                                            Provider<SchedulerProvider> schedulerProviderProvider,
                                            Provider<AnalyticsManager> analyticsManagerProvider) {
        return new TaskManagerFactory(hiveApiProvider,
                schedulerProviderProvider,
                analyticsManagerProvider);
    }

    /**
     * The arguments follow TaskManager's constructor order: API, scheduler provider, analytics
     * manager.
     */
    public static TaskManager newInstance(ApiService hiveApi,
                                          SchedulerProvider schedulerProvider,
                                          AnalyticsManager analyticsManager) {
        return new TaskManager(hiveApi,
                schedulerProvider,
                analyticsManager);
    }

    @Override
    public TaskManager get() {
        // Each call builds a new TaskManager. Whether managers share their dependencies depends on
        // what the providers return.
        return newInstance(hiveApiProvider.get(),
                schedulerProviderProvider.get(),
                analyticsManagerProvider.get());
    }
}
