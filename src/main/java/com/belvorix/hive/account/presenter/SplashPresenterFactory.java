/*
 * Dagger factory that builds a SplashPresenter from three providers, either on demand through
 * get() or directly through newInstance.
 */
package com.belvorix.hive.account.presenter;

import android.content.SharedPreferences;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory<SplashPresenter> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SplashPresenterFactory(Provider<ProfileManager> profileManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<SharedPreferences> preferencesProvider) {  this.profileManagerProvider = profileManagerProvider;  this.schedulerProvider = schedulerProvider;  this.preferencesProvider = preferencesProvider; }

  @Override
  public SplashPresenter get() {
    // Reads each provider on every call, in constructor-argument order. This factory caches
    // nothing, so each call returns a new SplashPresenter.
    return newInstance(profileManagerProvider.get(), schedulerProvider.get(), preferencesProvider.get());
  }

  public static SplashPresenterFactory create(Provider<ProfileManager> profileManagerProvider, Provider<SchedulerProvider> schedulerProvider, Provider<SharedPreferences> preferencesProvider) {
    return new SplashPresenterFactory(profileManagerProvider, schedulerProvider, preferencesProvider);
  }

  /**
   * Builds the presenter directly from ready values, bypassing the providers.
   */
  public static SplashPresenter newInstance(ProfileManager profileManager, SchedulerProvider schedulerProvider, SharedPreferences preferences) {
    return new SplashPresenter(profileManager, schedulerProvider, preferences);
  }
}
