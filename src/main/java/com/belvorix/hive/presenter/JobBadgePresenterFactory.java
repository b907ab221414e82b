/*
 * Builds JobBadgePresenter for dependency injection from six providers, one for each constructor
 * parameter. The constructor and create() only store the providers, so no dependency is resolved
 * until get() runs. Each get() call reads every provider again and returns a new presenter.
 */
package com.belvorix.hive.presenter;

import android.app.Application;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobBadgePresenterFactory implements Factory<JobBadgePresenter> {
    private final Provider<JobRepository> badgeManagerProvider;

    private final Provider<JobsRepository> jobManagerProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ApiService> hiveApiProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    /**
     * Stores the providers without calling them, so building the factory resolves no dependency.
     */
    public JobBadgePresenterFactory(Provider<JobRepository> badgeManagerProvider, Provider<JobsRepository> jobManagerProvider, Provider<Application> applicationProvider, Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.badgeManagerProvider = badgeManagerProvider;
        this.jobManagerProvider = jobManagerProvider;
        this.applicationProvider = applicationProvider;
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    /**
     * Does the same as the constructor.
     */
    public static JobBadgePresenterFactory create(Provider<JobRepository> badgeManagerProvider, Provider<JobsRepository> jobManagerProvider, Provider<Application> applicationProvider, Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new JobBadgePresenterFactory(badgeManagerProvider, jobManagerProvider, applicationProvider, hiveApiProvider, schedulerProviderProvider, analyticsManagerProvider);
    }

    /**
     * Builds a presenter directly from values that are already resolved. The badge repository
     * (JobRepository) comes before the job repository (JobsRepository), matching the presenter
     * constructor's order.
     */
    public static JobBadgePresenter newInstance(JobRepository badgeManager, JobsRepository jobManager, Application application, ApiService apiService, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager) {
        return new JobBadgePresenter(badgeManager, jobManager, application, apiService, schedulerProvider, analyticsManager);
    }

    @Override
    public JobBadgePresenter get() {
        // Providers are read in constructor order on every call, so two calls can receive
        // different dependency instances if a provider is not scoped.
        return newInstance(this.badgeManagerProvider.get(), this.jobManagerProvider.get(), this.applicationProvider.get(), this.hiveApiProvider.get(), this.schedulerProviderProvider.get(), this.analyticsManagerProvider.get());
    }
}
