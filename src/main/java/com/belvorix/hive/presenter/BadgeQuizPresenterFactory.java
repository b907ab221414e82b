/*
 * Dagger factory that builds a new BadgeQuizPresenter on each get call, taking each of its six
 * dependencies from its provider at that moment. create wraps the providers in a factory, and
 * newInstance is the direct constructor call that get uses.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgeQuizPresenterFactory implements Factory<BadgeQuizPresenter> {
    /**
     * Providers are stored rather than resolved, so each dependency is fetched only when get runs.
     */
    private final Provider<ApiService> hiveApiProvider;
    private final Provider<JobRepository> badgeManagerProvider;
    private final Provider<JobsRepository> jobManagerProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    public BadgeQuizPresenterFactory(Provider<ApiService> hiveApiProvider,
                                     Provider<JobRepository> badgeManagerProvider,
                                     Provider<JobsRepository> jobManagerProvider,
                                     Provider<SchedulerProvider> schedulerProviderProvider,
                                     Provider<Gson> gsonProvider,
                                     Provider<AnalyticsManager> analyticsManagerProvider
                                     ) {
        this.hiveApiProvider = hiveApiProvider;
        this.badgeManagerProvider = badgeManagerProvider;
        this.jobManagerProvider = jobManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.gsonProvider = gsonProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }
    @Override
    public BadgeQuizPresenter get(){
        return newInstance(this.hiveApiProvider.get(), this.badgeManagerProvider.get(), this.jobManagerProvider.get(),
                this.schedulerProviderProvider.get(), this.gsonProvider.get(), this.analyticsManagerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor.
     */
    public static BadgeQuizPresenterFactory create(Provider<ApiService> hiveApiProvider,
                                                   Provider<JobRepository> badgeManagerProvider,
                                                   Provider<JobsRepository> jobManagerProvider,
                                                   Provider<SchedulerProvider> schedulerProviderProvider,
                                                   Provider<Gson> gsonProvider,
                                                   Provider<AnalyticsManager> analyticsManagerProvider) {
        return new BadgeQuizPresenterFactory(hiveApiProvider, badgeManagerProvider, jobManagerProvider,
                schedulerProviderProvider, gsonProvider, analyticsManagerProvider);
    }
    /**
     * Plain constructor call; the presenter's constructor null-checks each argument and throws on
     * null.
     */
    public static BadgeQuizPresenter newInstance(ApiService hiveApi,
                                                 JobRepository badgeManager,
                                                 JobsRepository jobManager,
                                                 SchedulerProvider schedulerProvider,
                                                 Gson gson,
                                                 AnalyticsManager analyticsManager) {
        return new BadgeQuizPresenter(hiveApi, badgeManager, jobManager, schedulerProvider, gson, analyticsManager);
    }

}
