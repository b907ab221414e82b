/*
 * Builds a BonusPresenter for Dagger. Each get() call asks the two stored providers for an
 * ApiService and a SchedulerProvider and passes them to the presenter's constructor through
 * newInstance. create wraps the two providers in a factory. newInstance lets a caller that already
 * holds both dependencies build a presenter directly.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiSchedulerFactory implements Factory<BonusPresenter> {

    private final Provider<ApiService> hiveApiProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public ApiSchedulerFactory(
            Provider<ApiService> apiService,
            Provider<SchedulerProvider> schedulerProvider) {

        this.hiveApiProvider = apiService;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public BonusPresenter get() {
        // Each call builds a new BonusPresenter, and the providers are asked again every time
        // rather than once at construction.
        return newInstance(
                hiveApiProvider.get(),
                schedulerProvider.get());
    }

    public static ApiSchedulerFactory create(
            Provider<ApiService> apiService,
            Provider<SchedulerProvider> schedulerProvider) {
        return new ApiSchedulerFactory(apiService, schedulerProvider);
    }

    public static BonusPresenter newInstance(
            ApiService apiService,
            SchedulerProvider schedulerProvider) {

        return new BonusPresenter(apiService, schedulerProvider);
    }
}
