/*
 * Builds TutorialPresenterImpl for Dagger. Each get() pulls an AnalyticsManager and a
 * ProfileManager from the two providers and passes them to newInstance, which calls the
 * constructor. create() only wraps the providers. Nothing is cached here, so each get() makes a
 * new presenter.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.core.presenter.TutorialPresenterImpl;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialPresenterImplFactory implements Factory<TutorialPresenterImpl> {
  private final Provider<AnalyticsManager> dataSourceProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public TutorialPresenterImplFactory(Provider<AnalyticsManager> dataSourceProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public TutorialPresenterImpl get() {
    // Both providers are asked again on every call, so whether the dependencies are shared depends
    // on the providers passed in.
    return newInstance(dataSourceProvider.get(), profileManagerProvider.get());
  }

  public static TutorialPresenterImplFactory create(Provider<AnalyticsManager> dataSourceProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new TutorialPresenterImplFactory(dataSourceProvider, profileManagerProvider);
  }

  /**
   * Builds the presenter directly when both dependencies are already at hand.
   */
  public static TutorialPresenterImpl newInstance(AnalyticsManager dataSource,
      ProfileManager profileManager) {
    return new TutorialPresenterImpl(dataSource, profileManager);
  }
}
