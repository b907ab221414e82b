package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.SharedPreferences;

import c.c.b.f_2;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobFilterManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.ProfileManager;

import d.b.c_2;

import f.a.a_2;

/**
 * Despite its name, this factory builds JobFeedPresenter; a new presenter is built on each get.
 */
public final class ProfileSettingsPresenterFactory implements c_2<JobFeedPresenter> {
    private final a_2<JobsRepository> jobManagerProvider;

    private final a_2<JobRepository> badgeManagerProvider;

    private final a_2<SchedulerProvider> schedulerProviderProvider;

    private final a_2<JobFilterManager> settingsManagerProvider;

    private final a_2<f_2> configProvider;

    private final a_2<AnalyticsManager> analyticsManagerProvider;

    private final a_2<ProfileManager> profileManagerProvider;

    private final a_2<SharedPreferences> sharedPreferencesProvider;

    private final a_2<Application> applicationProvider;

    private final a_2<ApiService> hiveApiProvider;

    public ProfileSettingsPresenterFactory(a_2<JobsRepository> jobManagerProvider, a_2<JobRepository> badgeManagerProvider, a_2<SchedulerProvider> schedulerProviderProvider, a_2<JobFilterManager> settingsManagerProvider, a_2<f_2> configProvider, a_2<AnalyticsManager> analyticsManagerProvider, a_2<ProfileManager> profileManagerProvider, a_2<SharedPreferences> sharedPreferencesProvider, a_2<Application> applicationProvider, a_2<ApiService> hiveApiProvider) {
        this.jobManagerProvider = jobManagerProvider;
        this.badgeManagerProvider = badgeManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.configProvider = configProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.profileManagerProvider = profileManagerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.applicationProvider = applicationProvider;
        this.hiveApiProvider = hiveApiProvider;
    }

    public static ProfileSettingsPresenterFactory create(a_2<JobsRepository> jobManagerProvider, a_2<JobRepository> badgeManagerProvider, a_2<SchedulerProvider> schedulerProviderProvider, a_2<JobFilterManager> settingsManagerProvider, a_2<f_2> configProvider, a_2<AnalyticsManager> analyticsManagerProvider, a_2<ProfileManager> profileManagerProvider, a_2<SharedPreferences> sharedPreferencesProvider, a_2<Application> applicationProvider, a_2<ApiService> hiveApiProvider) {
        return new ProfileSettingsPresenterFactory(jobManagerProvider, badgeManagerProvider, schedulerProviderProvider, settingsManagerProvider, configProvider, analyticsManagerProvider, profileManagerProvider, sharedPreferencesProvider, applicationProvider, hiveApiProvider);
    }

    /**
     * The ten arguments must stay in the JobFeedPresenter constructor's order: job repository,
     * badge repository, schedulers, filter manager, config, analytics, profile manager, shared
     * preferences, application, API.
     */
    public static JobFeedPresenter newInstance(JobsRepository jobManager, JobRepository badgeManager, SchedulerProvider schedulerProvider, JobFilterManager settingsManager, f_2 config, AnalyticsManager analyticsManager, ProfileManager profileManager, SharedPreferences sharedPreferences, Application application, ApiService apiService) {
        return new JobFeedPresenter(jobManager, badgeManager, schedulerProvider, settingsManager, config, analyticsManager, profileManager, sharedPreferences, application, apiService);
    }

    @Override
    public JobFeedPresenter get() {
        // Every provider is resolved on each call, in the same order as newInstance takes them.
        return newInstance(this.jobManagerProvider.get(), this.badgeManagerProvider.get(), this.schedulerProviderProvider.get(), this.settingsManagerProvider.get(), this.configProvider.get(), this.analyticsManagerProvider.get(), this.profileManagerProvider.get(), this.sharedPreferencesProvider.get(), this.applicationProvider.get(), this.hiveApiProvider.get());
    }
}
