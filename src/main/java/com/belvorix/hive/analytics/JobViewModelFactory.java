package com.belvorix.hive.analytics;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.data.SchedulerProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a JobViewModel from three providers; each get() call pulls current values from the
 * providers and returns a new instance.
 */
public final class JobViewModelFactory implements c_2<JobViewModel> {

    private final a_2<ApiService> hiveApiProvider;
    private final a_2<SchedulerProvider> schedulerProvider;
    private final a_2<AnalyticsManager> dependencyProvider;

    public JobViewModelFactory(a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProvider, a_2<AnalyticsManager> dependencyProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProvider = schedulerProvider;
        this.dependencyProvider = dependencyProvider;
    }

    public static JobViewModelFactory create(a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProvider, a_2<AnalyticsManager> dependencyProvider) {
        return new JobViewModelFactory(hiveApiProvider, schedulerProvider, dependencyProvider);
    }

    public static JobViewModel newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider, AnalyticsManager dependency) {
        return new JobViewModel(hiveApi, schedulerProvider, dependency);
    }

    @Override
    public JobViewModel get() {
        // No caching here, so scoping, if any, is decided by the providers passed in.
        return newInstance(hiveApiProvider.get(), schedulerProvider.get(), dependencyProvider.get());
    }
}
