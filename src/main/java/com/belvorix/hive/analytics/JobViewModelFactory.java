/*
 * Dagger factory for JobViewModel. create stores three providers, and each get() call pulls the
 * API service, the scheduler provider and the AnalyticsManager from them and hands them to
 * newInstance in that order. This yields a new instance every time.
 */
package com.belvorix.hive.analytics;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobViewModelFactory implements Factory<JobViewModel> {

    private final Provider<ApiService> hiveApiProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<AnalyticsManager> dependencyProvider;

    public JobViewModelFactory(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProvider, Provider<AnalyticsManager> dependencyProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProvider = schedulerProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static JobViewModelFactory create(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProvider, Provider<AnalyticsManager> dependencyProvider) {
        return new JobViewModelFactory(hiveApiProvider, schedulerProvider, dependencyProvider);
    }

    /**
     * Arguments pass straight through in the JobViewModel constructor's order: API service,
     * scheduler provider, then the AnalyticsManager as the third argument.
     */
    public static JobViewModel newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider, AnalyticsManager dependency) {
        return new JobViewModel(hiveApi, schedulerProvider, dependency);
    }

    @Override
    public JobViewModel get() {
        return newInstance(hiveApiProvider.get(), schedulerProvider.get(), dependencyProvider.get());
    }
}
