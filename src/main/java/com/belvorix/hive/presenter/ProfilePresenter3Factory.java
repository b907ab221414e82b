/*
 * A dagger Factory that builds a ProfilePresenter3 from five injected providers. create wraps the
 * providers. get pulls one value from each provider on every call and hands them to newInstance,
 * which calls the presenter's constructor in the same argument order. Nothing is cached here, so
 * each get call yields a new presenter.
 */
package com.belvorix.hive.presenter;

import android.app.Application;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;
import com.belvorix.hive.dagger.ApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter3Factory implements Factory<ProfilePresenter3> {
  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ApiService> moduleProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ProfileManager> jobsManagerProvider;

  public ProfilePresenter3Factory(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider, Provider<ApiService> moduleProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ProfileManager> jobsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.moduleProvider = moduleProvider;
    this.schedulerProvider = schedulerProvider;
    this.jobsManagerProvider = jobsManagerProvider;
  }

  /**
   * Providers are read in constructor-parameter order; whether a provider returns a shared or a
   * fresh object depends on its binding.
   */
  @Override
  public ProfilePresenter3 get() {
    return newInstance(applicationProvider.get(), gsonProvider.get(), moduleProvider.get(), schedulerProvider.get(), jobsManagerProvider.get());
  }

  public static ProfilePresenter3Factory create(Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider, Provider<ApiService> moduleProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ProfileManager> jobsManagerProvider) {
    return new ProfilePresenter3Factory(applicationProvider, gsonProvider, moduleProvider, schedulerProvider, jobsManagerProvider);
  }

  /**
   * Lets callers build the presenter directly from values they already hold, without providers.
   */
  public static ProfilePresenter3 newInstance(Application application, Gson gson,
      ApiService api, SchedulerProvider schedulerProvider, ProfileManager jobsRepo) {
    return new ProfilePresenter3(application, gson, api, schedulerProvider, jobsRepo);
  }
}
