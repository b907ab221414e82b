/*
 * Builds JobFeedPresenter for dependency injection from ten providers, one for each constructor
 * parameter. The constructor and create() only store the providers. Each get() call reads all ten
 * again in constructor order and returns a new presenter. newInstance allows the same construction
 * from values that are already resolved.
 */
package com.belvorix.hive.presenter;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobFilterManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileSettingsPresenterFactory implements Factory<JobFeedPresenter> {
    /**
     * Unlike JobBadgePresenterFactory, this factory puts the job repository (JobsRepository)
     * before the badge repository (JobRepository).
     */
    private final Provider<JobsRepository> jobManagerProvider;

    private final Provider<JobRepository> badgeManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<JobFilterManager> settingsManagerProvider;

    /**
     * A Gson instance is supplied here under the name configProvider and passed on as the config
     * argument.
     */
    private final Provider<Gson> configProvider;

    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<ProfileManager> profileManagerProvider;

    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<ApiService> hiveApiProvider;

    /**
     * Stores the providers without calling them, so building the factory resolves no dependency.
     */
    public ProfileSettingsPresenterFactory(Provider<JobsRepository> jobManagerProvider, Provider<JobRepository> badgeManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<JobFilterManager> settingsManagerProvider, Provider<Gson> configProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Application> applicationProvider, Provider<ApiService> hiveApiProvider) {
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

    /**
     * Does the same as the constructor.
     */
    public static ProfileSettingsPresenterFactory create(Provider<JobsRepository> jobManagerProvider, Provider<JobRepository> badgeManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<JobFilterManager> settingsManagerProvider, Provider<Gson> configProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<ProfileManager> profileManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Application> applicationProvider, Provider<ApiService> hiveApiProvider) {
        return new ProfileSettingsPresenterFactory(jobManagerProvider, badgeManagerProvider, schedulerProviderProvider, settingsManagerProvider, configProvider, analyticsManagerProvider, profileManagerProvider, sharedPreferencesProvider, applicationProvider, hiveApiProvider);
    }

    public static JobFeedPresenter newInstance(JobsRepository jobManager, JobRepository badgeManager, SchedulerProvider schedulerProvider, JobFilterManager settingsManager, Gson config, AnalyticsManager analyticsManager, ProfileManager profileManager, SharedPreferences sharedPreferences, Application application, ApiService apiService) {
        // The argument order must match the JobFeedPresenter constructor exactly. Several
        // neighbouring parameters have distinct types, so a swap would fail to compile, but a
        // change to the constructor's order must be copied here.
        return new JobFeedPresenter(jobManager, badgeManager, schedulerProvider, settingsManager, config, analyticsManager, profileManager, sharedPreferences, application, apiService);
    }

    @Override
    public JobFeedPresenter get() {
        // Reads every provider again on each call, so unscoped dependencies arrive as new
        // instances in each presenter.
        return newInstance(this.jobManagerProvider.get(), this.badgeManagerProvider.get(), this.schedulerProviderProvider.get(), this.settingsManagerProvider.get(), this.configProvider.get(), this.analyticsManagerProvider.get(), this.profileManagerProvider.get(), this.sharedPreferencesProvider.get(), this.applicationProvider.get(), this.hiveApiProvider.get());
    }
}
