/*
 * Supplies TaskPresenter instances to the dependency graph. The six providers are stored at
 * construction and not read until get() is called. Each get() then asks every provider for a value
 * and builds a new presenter through newInstance. create is a static shortcut for the constructor.
 * Arguments follow the TaskPresenter constructor's order: task manager, scheduler, jobs
 * repository, analytics, application, notification manager.
 */
package com.belvorix.hive.presenter;

import android.app.Application;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobTaskManager;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.NotificationManager2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskPresenterFactory implements Factory<TaskPresenter> {
  private final Provider<JobTaskManager> tasksManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<JobsRepository> jobManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<NotificationManager2> notificationManagerProvider;

  public TaskPresenterFactory(Provider<JobTaskManager> tasksManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<JobsRepository> jobManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Application> applicationProvider, Provider<NotificationManager2> notificationManagerProvider) {
    this.tasksManagerProvider = tasksManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.jobManagerProvider = jobManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.applicationProvider = applicationProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static TaskPresenterFactory create(Provider<JobTaskManager> tasksManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<JobsRepository> jobManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<Application> applicationProvider, Provider<NotificationManager2> notificationManagerProvider) {
    return new TaskPresenterFactory(tasksManagerProvider, schedulerProvider, jobManagerProvider, analyticsManagerProvider, applicationProvider, notificationManagerProvider);
  }

  /**
   * Only calls the constructor, for callers that already hold all six dependencies.
   */
  public static TaskPresenter newInstance(JobTaskManager tasksManager, SchedulerProvider schedulerProvider, JobsRepository jobManager, AnalyticsManager analyticsManager, Application application, NotificationManager2 notificationManager) {
    return new TaskPresenter(tasksManager, schedulerProvider, jobManager, analyticsManager, application, notificationManager);
  }

  @Override
  public TaskPresenter get() {
    // Every provider is read on each call, so a provider that returns fresh objects gives each
    // presenter its own collaborators.
    return newInstance(tasksManagerProvider.get(), schedulerProvider.get(), jobManagerProvider.get(), analyticsManagerProvider.get(), applicationProvider.get(), notificationManagerProvider.get());
  }
}
