/*
 * Builds JobListPresenter for dependency injection from a badge repository provider and a
 * scheduler provider. The providers are stored unread, and each get() call reads both again and
 * returns a new presenter. newInstance builds one from values that are already resolved.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.JobRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobListPresenterFactory implements Factory<JobListPresenter> {
    private final Provider<JobRepository> badgeManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    public JobListPresenterFactory(Provider<JobRepository> badgeManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.badgeManagerProvider = badgeManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    public static JobListPresenterFactory create(Provider<JobRepository> badgeManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new JobListPresenterFactory(badgeManagerProvider, schedulerProviderProvider);
    }

    public static JobListPresenter newInstance(JobRepository badgeManager, SchedulerProvider schedulerProvider) {
        return new JobListPresenter(badgeManager, schedulerProvider);
    }

    @Override
    public JobListPresenter get() {
        // Arguments follow the presenter constructor's order: repository first, then schedulers.
        return newInstance(this.badgeManagerProvider.get(), this.schedulerProviderProvider.get());
    }
}
