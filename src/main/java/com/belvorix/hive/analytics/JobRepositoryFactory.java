/*
 * Dagger factory that builds a new JobRepository on every get() call, reading the API service and
 * the scheduler provider from their providers at that moment rather than when the factory is
 * created.
 */
package com.belvorix.hive.analytics;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobRepositoryFactory implements Factory<JobRepository> {

    private final Provider<ApiService> hiveApiProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public JobRepositoryFactory(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static JobRepositoryFactory create(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProvider) {
        return new JobRepositoryFactory(hiveApiProvider, schedulerProvider);
    }

    /**
     * Constructs directly without going through the providers, for callers that already hold both
     * dependencies.
     */
    public static JobRepository newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        return new JobRepository(hiveApi, schedulerProvider);
    }

    @Override
    public JobRepository get() {
        return newInstance(hiveApiProvider.get(), schedulerProvider.get());
    }
}
