/*
 * Dagger factory for RegisterPresenter that holds three providers. get resolves each provider on
 * every call and passes the results to newInstance, so each call builds a new presenter. create
 * wraps the providers without resolving them.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenterFactory implements Factory<RegisterPresenter> {
  /**
   * Despite its name, this holds a Provider of SchedulerProvider.
   */
  private final Provider<SchedulerProvider> schedulerProviderFactory;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public RegisterPresenterFactory(
      Provider<SchedulerProvider> schedulerProviderFactory,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.schedulerProviderFactory = schedulerProviderFactory;
    this.profileManagerProvider = profileManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static RegisterPresenterFactory create(
          Provider<SchedulerProvider> schedulerProviderFactory,
          Provider<ProfileManager> profileManagerProvider,
          Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RegisterPresenterFactory(schedulerProviderFactory, profileManagerProvider, analyticsManagerProvider);
  }

  /**
   * These parameters are plain resolved instances, passed to the constructor in the order
   * scheduler, profile manager, analytics.
   */
  public static RegisterPresenter newInstance(
          SchedulerProvider schedulerProviderFactory,
          ProfileManager profileManagerProvider,
          AnalyticsManager analyticsManagerProvider) {
    return new RegisterPresenter(schedulerProviderFactory, profileManagerProvider, analyticsManagerProvider);
  }

  @Override
  public RegisterPresenter get() {
    // The provider order here must match the RegisterPresenter constructor order: scheduler,
    // profile, analytics.
    return newInstance(schedulerProviderFactory.get(), profileManagerProvider.get(), analyticsManagerProvider.get());
  }
}
