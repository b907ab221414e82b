package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.presentation.SchedulerProvider;

import d.b.c_2;

import f.a.a_2;

public final class JobResultPresenterFactory implements c_2<JobResultPresenter> {
    private final a_2<ApiService> hiveApiProvider;

    private final a_2<SchedulerProvider> schedulerProviderProvider;

    public JobResultPresenterFactory(a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProviderProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static JobResultPresenterFactory create(a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProviderProvider) {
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
