/*
 * Supplies TaskPresenter2 instances from seven providers: a JobViewModel, the scheduler provider,
 * a JobsRepository, an AnalyticsManager, a Gson, the Application and a NotificationManager2. The
 * constructor and create store the providers without reading them. Each get call reads all seven
 * in that order and hands the values to newInstance, which passes them to the TaskPresenter2
 * constructor unchanged. The order is the same across the constructor, create, newInstance and
 * get, and each place must change together if the presenter's parameters change.
 */
package com.belvorix.hive.presenter;

import android.app.Application;

import com.google.gson.Gson;

import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobViewModel;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<TaskPresenter2> {
    /**
     * The field names differ from the types they provide; for example, settingsStoreProvider
     * yields a JobViewModel and cacheStoreProvider yields an AnalyticsManager, so match fields by
     * type and position rather than by name.
     */
    private final Provider<JobViewModel> settingsStoreProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<JobsRepository> accountStoreProvider;

    private final Provider<AnalyticsManager> cacheStoreProvider;

    private final Provider<Gson> tokenProviderProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<NotificationManager2> notificationManagerProvider;

    /**
     * Parameter order matches TaskPresenter2's constructor; the scheduler comes second, between
     * the JobViewModel and the JobsRepository.
     */
    public SettingsPresenterFactory(Provider<JobViewModel> settingsStore,
                                    Provider<SchedulerProvider> schedulerProvider, Provider<JobsRepository> accountStore,
                                    Provider<AnalyticsManager> cacheStore, Provider<Gson> tokenProvider, Provider<Application> application,
                                    Provider<NotificationManager2> notificationManager) {
        this.settingsStoreProvider = settingsStore;
        this.schedulerProviderProvider = schedulerProvider;
        this.accountStoreProvider = accountStore;
        this.cacheStoreProvider = cacheStore;
        this.tokenProviderProvider = tokenProvider;
        this.applicationProvider = application;
        this.notificationManagerProvider = notificationManager;
    }

    public static SettingsPresenterFactory create(
            Provider<JobViewModel> settingsStore, Provider<SchedulerProvider> schedulerProvider,
            Provider<JobsRepository> accountStore, Provider<AnalyticsManager> cacheStore,
            Provider<Gson> tokenProvider, Provider<Application> application, Provider<NotificationManager2> notificationManager) {
        // Forwards all seven providers unchanged and returns a new factory on every call.
        return new SettingsPresenterFactory(settingsStore, schedulerProvider, accountStore, cacheStore, tokenProvider, application, notificationManager);
    }

    public static TaskPresenter2 newInstance(JobViewModel settingsStore, SchedulerProvider schedulerProvider, JobsRepository accountStore,
                                                AnalyticsManager cacheStore, Gson tokenProvider, Application application,
                                                NotificationManager2 notificationManager) {
        // Builds the presenter directly from ready values, with no provider involved.
        return new TaskPresenter2(settingsStore, schedulerProvider, accountStore, cacheStore, tokenProvider, application, notificationManager);
    }

    @Override
    public TaskPresenter2 get() {
        // All seven providers are read in constructor order on each call, so each presenter gets
        // the dependencies current at that moment, shared or new according to each provider's
        // scope.
        return newInstance(settingsStoreProvider.get(), schedulerProviderProvider.get(), accountStoreProvider.get(),
                cacheStoreProvider.get(), tokenProviderProvider.get(), applicationProvider.get(), notificationManagerProvider.get());
    }
}
