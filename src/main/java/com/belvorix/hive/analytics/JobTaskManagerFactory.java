/*
 * Dagger factory that builds a new JobTaskManager on each get, pulling the API service, scheduler
 * provider and analytics manager from their providers at that moment. create wraps the three
 * providers. newInstance calls the constructor directly with values that are already resolved, and
 * get uses it after resolving them.
 */
package com.belvorix.hive.analytics;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.dagger.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobTaskManagerFactory implements Factory<JobTaskManager> {
    private final Provider<ApiService> hiveApiProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;


    public JobTaskManagerFactory(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }


    /**
     * Providers are read on every call, so two calls give two managers with separate task lists,
     * timers and saved statuses.
     */
    @Override
    public JobTaskManager get() {
        return newInstance(hiveApiProvider.get(),
                schedulerProviderProvider.get(),
                analyticsManagerProvider.get());
    }

    public static JobTaskManagerFactory create(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new JobTaskManagerFactory(hiveApiProvider, schedulerProviderProvider, analyticsManagerProvider);
    }

    public static JobTaskManager newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager) {
        return new JobTaskManager(hiveApi, schedulerProvider, analyticsManager);
    }

}
