package com.belvorix.hive.presenter;

import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.JobRepository;

import d.b.c_2;

import f.a.a_2;

/**
 * Dependency factory that builds a new JobListPresenter on each get.
 */
public final class JobListPresenterFactory implements c_2<JobListPresenter> {
    private final a_2<JobRepository> badgeManagerProvider;

    private final a_2<SchedulerProvider> schedulerProviderProvider;

    public JobListPresenterFactory(a_2<JobRepository> badgeManagerProvider, a_2<SchedulerProvider> schedulerProviderProvider) {
        this.badgeManagerProvider = badgeManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static JobListPresenterFactory create(a_2<JobRepository> badgeManagerProvider, a_2<SchedulerProvider> schedulerProviderProvider) {
        return new JobListPresenterFactory(badgeManagerProvider, schedulerProviderProvider);
    }

    public static JobListPresenter newInstance(JobRepository badgeManager, SchedulerProvider schedulerProvider) {
        return new JobListPresenter(badgeManager, schedulerProvider);
    }

    @Override
    public JobListPresenter get() {
        // Both providers are resolved on every call.
        return newInstance(this.badgeManagerProvider.get(), this.schedulerProviderProvider.get());
    }
}
