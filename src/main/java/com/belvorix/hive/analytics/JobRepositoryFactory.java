package com.belvorix.hive.analytics;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.data.SchedulerProvider;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a JobRepository from API and scheduler providers.
 */
public final class JobRepositoryFactory implements c_2<JobRepository> {

    private final a_2<ApiService> hiveApiProvider;
    private final a_2<SchedulerProvider> schedulerProvider;

    public JobRepositoryFactory(a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static JobRepositoryFactory create(a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProvider) {
        return new JobRepositoryFactory(hiveApiProvider, schedulerProvider);
    }

    public static JobRepository newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        return new JobRepository(hiveApi, schedulerProvider);
    }

    @Override
    public JobRepository get() {
        // Each call constructs a separate repository with its own empty caches, so shared cached
        // jobs depend on how this factory is scoped.
        return newInstance(hiveApiProvider.get(), schedulerProvider.get());
    }
}
