/*
 * Dagger factory that builds a ProfilePresenter from a profile manager, a scheduler provider and
 * the Application.
 */
package com.belvorix.hive.presenter.settings;

import android.app.Application;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<Application> applicationProvider;

  public ProfilePresenterFactory(Provider<ProfileManager> profileManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<Application> applicationProvider) {  this.profileManagerProvider = profileManagerProvider;  this.schedulerProvider = schedulerProvider;  this.applicationProvider = applicationProvider; }

  @Override
  public ProfilePresenter get() {
    // Each call reads all three providers and returns a new presenter. The presenter's constructor
    // reads the device locale immediately, so the Application provider must supply a fully
    // configured context.
    return newInstance(profileManagerProvider.get(), schedulerProvider.get(), applicationProvider.get());
  }

  public static ProfilePresenterFactory create(Provider<ProfileManager> profileManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<Application> applicationProvider) {
    return new ProfilePresenterFactory(profileManagerProvider, schedulerProvider, applicationProvider);
  }

  public static ProfilePresenter newInstance(ProfileManager profileManager,
      SchedulerProvider schedulerProvider, Application application) {
    // Builds the presenter directly from ready values, in the constructor's argument order.
    return new ProfilePresenter(profileManager, schedulerProvider, application);
  }
}
