/*
 * Supplies BadgeTestPresenter instances for Dagger. Each get() pulls one value from each of the
 * five providers and passes them in constructor order to newInstance, so every call builds a new
 * presenter. create only wraps the providers, and newInstance builds a presenter directly from
 * ready dependencies.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgeTestPresenterFactory implements Factory<BadgeTestPresenter> {

    private final Provider<ApiService> hiveApiProvider;
    private final Provider<JobRepository> badgeManagerProvider;
    private final Provider<JobsRepository> jobManagerProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    @Override
    public BadgeTestPresenter get() {
        // The argument order must match the BadgeTestPresenter constructor: api, badge repository,
        // jobs repository, schedulers, analytics.
        return newInstance(this.hiveApiProvider.get(), this.badgeManagerProvider.get(), this.jobManagerProvider.get(), this.schedulerProvider.get(), this.analyticsManagerProvider.get());
    }

    public BadgeTestPresenterFactory(Provider<ApiService> hiveApiProvider, Provider<JobRepository> badgeManagerProvider, Provider<JobsRepository> jobManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.badgeManagerProvider = badgeManagerProvider;
        this.jobManagerProvider = jobManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static BadgeTestPresenterFactory create(Provider<ApiService> hiveApiProvider, Provider<JobRepository> badgeManagerProvider, Provider<JobsRepository> jobManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        return new BadgeTestPresenterFactory(hiveApiProvider, badgeManagerProvider, jobManagerProvider, schedulerProvider, analyticsManagerProvider);
    }

    /**
     * Builds a presenter without going through providers, using the same argument order as get().
     */
    public static BadgeTestPresenter newInstance(ApiService hiveApi, JobRepository badgeManager, JobsRepository jobManager, SchedulerProvider schedulerProvider, AnalyticsManager analyticsManager) {
        return new BadgeTestPresenter(hiveApi, badgeManager, jobManager, schedulerProvider, analyticsManager);
    }
}
