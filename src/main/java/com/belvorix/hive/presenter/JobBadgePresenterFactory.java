package com.belvorix.hive.presenter;

import android.app.Application;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;

import d.b.c_2;

import f.a.a_2;

/**
 * Dependency factory that builds a new JobBadgePresenter on each get.
 */
public final class JobBadgePresenterFactory implements c_2<JobBadgePresenter> {
    private final a_2<JobRepository> badgeManagerProvider;

    private final a_2<JobsRepository> jobManagerProvider;

    private final a_2<Application> applicationProvider;

    private final a_2<ApiService> hiveApiProvider;

    private final a_2<SchedulerProvider> schedulerProviderProvider;

    private final a_2<AnalyticsManager> analyticsManagerProvider;

    public JobBadgePresenterFactory(a_2<JobRepository> badgeManagerProvider, a_2<JobsRepository> jobManagerProvider, a_2<Application> applicationProvider, a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProviderProvider, a_2<AnalyticsManager> analyticsManagerProvider) {
        this.badgeManagerProvider = badgeManagerProvider;
        this.jobManagerProvider = jobManagerProvider;
        this.applicationProvider = applicationProvider;
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static JobBadgePresenterFactory create(a_2<JobRepository> badgeManagerProvider, a_2<JobsRepository> jobManagerProvider, a_2<Application> applicationProvider, a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProviderProvider, a_2<AnalyticsManager> analyticsManagerProvider) {
        return new JobBadgePresenterFactory(badgeManagerProvider, jobManagerProvider, applicationProvider, hiveApiProvider, schedulerProviderProvider, analyticsManagerProvider);
    }

    /**
     * The argument order must match the JobBadgePresenter constructor: badge repository, job
     * repository, application, API, schedulers, analytics.
     */
    public static JobBadgePresenter newInstance(JobRepository badgeManager, JobsRepository jobManager, Application application, ApiService apiService, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager) {
        return new JobBadgePresenter(badgeManager, jobManager, application, apiService, schedulerProvider, analyticsManager);
    }

    @Override
    public JobBadgePresenter get() {
        // Providers are resolved on every call, so each presenter gets whatever instances the
        // providers hand out at that moment.
        return newInstance(this.badgeManagerProvider.get(), this.jobManagerProvider.get(), this.applicationProvider.get(), this.hiveApiProvider.get(), this.schedulerProviderProvider.get(), this.analyticsManagerProvider.get());
    }
}
