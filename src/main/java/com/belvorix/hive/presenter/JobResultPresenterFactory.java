package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobResultPresenterFactory implements Factory<JobResultPresenter> {
    private final Provider<ApiService> hiveApiProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public JobResultPresenterFactory(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static JobResultPresenterFactory create(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new JobResultPresenterFactory(hiveApiProvider, schedulerProviderProvider);
    }

    public static JobResultPresenter newInstance(ApiService apiService, SchedulerProvider schedulerProvider) {
        return new JobResultPresenter(apiService, schedulerProvider);
    }

    @Override
    public JobResultPresenter get() {
        // Each call resolves both providers again and returns a fresh presenter.
        return newInstance(this.hiveApiProvider.get(), this.schedulerProviderProvider.get());
    }
}
