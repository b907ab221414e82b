/*
 * Dagger factory for LandingPresenter. Each get call reads an AnalyticsManager from the provider
 * and passes it to newInstance, so every call builds a new presenter. The static newInstance
 * builds one directly from a manager that has already been resolved.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.analytics.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LandingPresenterFactory implements Factory<LandingPresenter> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public LandingPresenterFactory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static alternative to the constructor that wraps the given provider without resolving it.
   */
  public static LandingPresenterFactory create(Provider<AnalyticsManager> analyticsManagerProvider) {
    return new LandingPresenterFactory(analyticsManagerProvider);
  }

  public static LandingPresenter newInstance(AnalyticsManager analyticsManager) {
    return new LandingPresenter(analyticsManager);
  }

  @Override
  public LandingPresenter get() {
    return newInstance(analyticsManagerProvider.get());
  }
}
