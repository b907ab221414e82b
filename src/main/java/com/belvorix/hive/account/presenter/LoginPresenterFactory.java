/*
 * Dagger factory for LoginPresenter that holds four providers. get resolves every provider on each
 * call and passes the results to newInstance, so each call builds a new presenter from whatever
 * instances the providers return at that moment. create is a static alternative to the constructor
 * and resolves nothing.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

final public class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Despite its name, this holds a Provider of SchedulerProvider, which is resolved to the io and
   * ui schedulers the presenter uses.
   */
  private final Provider<SchedulerProvider> schedulerProviderFactory;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<LanguageSelectionManager> languageSelectionManagerProvider;

  public LoginPresenterFactory(
      Provider<ProfileManager> profileManagerProvider,
      Provider<SchedulerProvider> schedulerProviderFactory,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<LanguageSelectionManager> languageSelectionManagerProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.schedulerProviderFactory = schedulerProviderFactory;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.languageSelectionManagerProvider = languageSelectionManagerProvider;
  }

  public static LoginPresenterFactory create(
          Provider<ProfileManager> profileManagerProvider,
          Provider<SchedulerProvider> schedulerProviderFactory,
          Provider<AnalyticsManager> analyticsManagerProvider,
          Provider<LanguageSelectionManager> languageSelectionManagerProvider) {
    return new LoginPresenterFactory(profileManagerProvider, schedulerProviderFactory, analyticsManagerProvider, languageSelectionManagerProvider);
  }

  /**
   * These parameters are resolved instances, not providers, despite their names. They are passed
   * to the LoginPresenter constructor in the same order.
   */
  public static LoginPresenter newInstance(
          ProfileManager profileManagerProvider,
          SchedulerProvider schedulerProviderFactory,
          AnalyticsManager analyticsManagerProvider,
          LanguageSelectionManager languageSelectionManagerProvider) {
    return new LoginPresenter(profileManagerProvider, schedulerProviderFactory, analyticsManagerProvider, languageSelectionManagerProvider);
  }

  @Override
  public LoginPresenter get() {
    // The get calls run in constructor order: profile manager, scheduler provider, analytics, then
    // language selection.
    return newInstance(profileManagerProvider.get(), schedulerProviderFactory.get(), analyticsManagerProvider.get(), languageSelectionManagerProvider.get());
  }
}
