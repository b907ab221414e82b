/*
 * Dagger factory for SharedFeature. Each get() pulls one value from each of seven providers and
 * passes them to newInstance in a fixed order, building a new SharedFeature on every call. create
 * only wraps the providers, and newInstance builds one directly from ready dependencies.
 */
package com.belvorix.hive.presenter;

import android.app.Application;

import com.google.gson.Gson;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.analytics.TaskManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedFeatureFactory implements Factory<SharedFeature> {
    /**
     * Field names do not match their types: storeProvider supplies a TaskManager and
     * configStoreProvider a NotificationManager2. The constructor order, not the names, decides
     * which value goes where.
     */
    private final Provider<TaskManager> storeProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<JobsRepository> jobManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<NotificationManager2> configStoreProvider;

    @Override
    public SharedFeature get() {
        // The order must match the SharedFeature constructor: task manager, schedulers, jobs
        // repository, analytics, Gson, Application, notification manager.
        return newInstance(this.storeProvider.get(), this.schedulerProvider.get(), this.jobManagerProvider.get(), this.analyticsManagerProvider.get(), this.gsonProvider.get(), this.applicationProvider.get(), this.configStoreProvider.get());
    }

    public SharedFeatureFactory(Provider<TaskManager> storeProvider, Provider<SchedulerProvider> schedulerProvider, Provider<JobsRepository> jobManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider, Provider<NotificationManager2> configStoreProvider) {
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.jobManagerProvider = jobManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.gsonProvider = gsonProvider;
        this.applicationProvider = applicationProvider;
        this.configStoreProvider = configStoreProvider;
    }

    public static SharedFeatureFactory create(Provider<TaskManager> storeProvider, Provider<SchedulerProvider> schedulerProvider, Provider<JobsRepository> jobManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Gson> gsonProvider, Provider<Application> applicationProvider, Provider<NotificationManager2> configStoreProvider) {
        return new SharedFeatureFactory(storeProvider, schedulerProvider, jobManagerProvider, analyticsManagerProvider, gsonProvider, applicationProvider, configStoreProvider);
    }

    public static SharedFeature newInstance(TaskManager store, SchedulerProvider schedulerProvider, JobsRepository jobManager, AnalyticsManager analyticsManager, Gson gson, Application application, NotificationManager2 configStore) {
        return new SharedFeature(store, schedulerProvider, jobManager, analyticsManager, gson, application, configStore);
    }
}
