/*
 * Dagger factory for JobFilterManager. It keeps three providers, and on each get it draws an
 * Application, a SchedulerProvider and a Gson from them and passes them to the constructor. create
 * is equivalent to the constructor; newInstance skips the providers for callers that already hold
 * the dependencies.
 */
package com.belvorix.hive.analytics;

import android.app.Application;

import com.google.gson.Gson;

import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JobFilterManagerFactory implements Factory<JobFilterManager> {
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<Gson> gsonProvider;

    public JobFilterManagerFactory(Provider<Application> applicationProvider,
                                   Provider<SchedulerProvider> schedulerProviderProvider,
                                   Provider<Gson> gsonProvider) {
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.gsonProvider = gsonProvider;
    }

    public static JobFilterManagerFactory create(Provider<Application> applicationProvider,
                                                 Provider<SchedulerProvider> schedulerProviderProvider,
                                                 Provider<Gson> gsonProvider) {
        return new JobFilterManagerFactory(applicationProvider,
                schedulerProviderProvider,
                gsonProvider);
    }

    /**
     * The arguments are forwarded in JobFilterManager's constructor order: application, scheduler
     * provider, then Gson.
     */
    public static JobFilterManager newInstance(Application application,
                                               SchedulerProvider schedulerProvider,
                                               Gson gson) {
        return new JobFilterManager(application,
                schedulerProvider,
                gson);
    }

    @Override
    public JobFilterManager get() {
        // Each call builds a new manager. Whether the three dependencies are shared between
        // managers depends on what the providers return.
        return newInstance(applicationProvider.get(),
                schedulerProviderProvider.get(),
                gsonProvider.get());
    }
}
