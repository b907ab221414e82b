/*
 * Dagger factory for JobPresenter, which takes ten dependencies: schedulers, a jobs repository,
 * analytics, a media picker, the API service, Gson, an audio recorder, the Application, a
 * permission manager and a notification manager. The constructor or create keeps one provider for
 * each. get asks every provider for a value and forwards them to newInstance, which calls the
 * presenter constructor in the same order.
 */
package com.belvorix.hive.presenter;

import android.app.Application;

import com.google.gson.Gson;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.AudioRecorder;
import com.belvorix.hive.analytics.JobsRepository;
import com.belvorix.hive.analytics.MediaPicker;
import com.belvorix.hive.analytics.NotificationManager2;
import com.belvorix.hive.analytics.PermissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory<JobPresenter> {
  /**
   * Providers are kept instead of values, so each get call obtains its dependencies at that
   * moment; their scoping decides whether presenters share them.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  /**
   * The providers are matched by position, and the field names do not indicate their types. This
   * one feeds the JobsRepository argument, the next the AnalyticsManager, then the MediaPicker.
   */
  private final Provider<JobsRepository> localStoreProvider;

  private final Provider<AnalyticsManager> dataSourceProvider;

  private final Provider<MediaPicker> remoteStoreProvider;

  private final Provider<ApiService> hiveApiProvider;

  /**
   * Holds the Gson dependency, passed through unchanged to JobPresenter.
   */
  private final Provider<Gson> configProvider;

  private final Provider<AudioRecorder> trackerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<PermissionManager> analyticsProvider;

  private final Provider<NotificationManager2> sessionProvider;

  public MainPresenterFactory(Provider<SchedulerProvider> schedulerProvider,
      Provider<JobsRepository> localStoreProvider,
      Provider<AnalyticsManager> dataSourceProvider,
      Provider<MediaPicker> remoteStoreProvider,
      Provider<ApiService> hiveApiProvider,
      Provider<Gson> configProvider,
      Provider<AudioRecorder> trackerProvider,
      Provider<Application> applicationProvider,
      Provider<PermissionManager> analyticsProvider,
      Provider<NotificationManager2> sessionProvider) {
    this.schedulerProvider = schedulerProvider;
    this.localStoreProvider = localStoreProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.remoteStoreProvider = remoteStoreProvider;
    this.hiveApiProvider = hiveApiProvider;
    this.configProvider = configProvider;
    this.trackerProvider = trackerProvider;
    this.applicationProvider = applicationProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public JobPresenter get() {
    // The order of these get calls is the order of the JobPresenter constructor parameters. All
    // ten types differ, so putting one in the wrong place fails to compile.
    return newInstance(
        schedulerProvider.get(),
        localStoreProvider.get(),
        dataSourceProvider.get(),
        remoteStoreProvider.get(),
        hiveApiProvider.get(),
        configProvider.get(),
        trackerProvider.get(),
        applicationProvider.get(),
        analyticsProvider.get(),
        sessionProvider.get());
  }

  public static MainPresenterFactory create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<JobsRepository> localStoreProvider,
      Provider<AnalyticsManager> dataSourceProvider,
      Provider<MediaPicker> remoteStoreProvider,
      Provider<ApiService> hiveApiProvider,
      Provider<Gson> configProvider,
      Provider<AudioRecorder> trackerProvider,
      Provider<Application> applicationProvider,
      Provider<PermissionManager> analyticsProvider,
      Provider<NotificationManager2> sessionProvider) {
    return new MainPresenterFactory(
        schedulerProvider,
        localStoreProvider,
        dataSourceProvider,
        remoteStoreProvider,
        hiveApiProvider,
        configProvider,
        trackerProvider,
        applicationProvider,
        analyticsProvider,
        sessionProvider);
  }

  /**
   * Builds a JobPresenter without providers, for example from hand-made dependencies. It does no
   * checks and passes every argument straight through.
   */
  public static JobPresenter newInstance(SchedulerProvider schedulerProvider,
      JobsRepository localStore, AnalyticsManager dataSource, MediaPicker remoteStore,
      ApiService hiveApi, Gson config, AudioRecorder tracker, Application application,
      PermissionManager analytics, NotificationManager2 session) {
    return new JobPresenter(schedulerProvider, localStore, dataSource, remoteStore, hiveApi,
        config, tracker, application, analytics, session);
  }
}
