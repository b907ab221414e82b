/*
 * Dagger factory for SignUpPresenter that holds six providers. get resolves each provider on every
 * call and passes the results to newInstance, so each call builds a new presenter from whatever
 * instances the providers return at that moment. create wraps the providers without resolving
 * them, and newInstance builds a presenter from instances that are already resolved. The order
 * scheduler, profile manager, analytics, application, Facebook manager, language manager is the
 * same in the fields, every method, and the SignUpPresenter constructor.
 */
package com.belvorix.hive.account.presenter;

import android.app.Application;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.FacebookLoginManager;
import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpPresenterFactory implements Factory<SignUpPresenter> {
  /**
   * Despite its name, this holds a Provider of SchedulerProvider, which is resolved to the io and
   * ui schedulers.
   */
  private final Provider<SchedulerProvider> schedulerProviderFactory;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Supplies the Application the presenter uses to read the device country code at register time.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the Facebook login manager that both loginWithFacebook and onActivityResult call.
   */
  private final Provider<FacebookLoginManager> fbLoginManagerProvider;

  private final Provider<LanguageSelectionManager> languageSelectionManagerProvider;

  public SignUpPresenterFactory(
      Provider<SchedulerProvider> schedulerProviderFactory,
      Provider<ProfileManager> profileManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Application> applicationProvider,
      Provider<FacebookLoginManager> fbLoginManagerProvider,
      Provider<LanguageSelectionManager> languageSelectionManagerProvider) {
    this.schedulerProviderFactory = schedulerProviderFactory;
    this.profileManagerProvider = profileManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.applicationProvider = applicationProvider;
    this.fbLoginManagerProvider = fbLoginManagerProvider;
    this.languageSelectionManagerProvider = languageSelectionManagerProvider;
  }

  public static SignUpPresenterFactory create(
          Provider<SchedulerProvider> schedulerProviderFactory,
          Provider<ProfileManager> profileManagerProvider,
          Provider<AnalyticsManager> analyticsManagerProvider,
          Provider<Application> applicationProvider,
          Provider<FacebookLoginManager> fbLoginManagerProvider,
          Provider<LanguageSelectionManager> languageSelectionManagerProvider) {
    return new SignUpPresenterFactory(schedulerProviderFactory, profileManagerProvider, analyticsManagerProvider, applicationProvider, fbLoginManagerProvider, languageSelectionManagerProvider);
  }

  /**
   * These parameters are resolved instances, not providers, despite their names, and are passed to
   * the constructor in the same order.
   */
  public static SignUpPresenter newInstance(
          SchedulerProvider schedulerProviderFactory,
          ProfileManager profileManagerProvider,
          AnalyticsManager analyticsManagerProvider,
          Application applicationProvider,
          FacebookLoginManager fbLoginManagerProvider,
          LanguageSelectionManager languageSelectionManagerProvider) {
    return new SignUpPresenter(schedulerProviderFactory, profileManagerProvider, analyticsManagerProvider, applicationProvider, fbLoginManagerProvider, languageSelectionManagerProvider);
  }

  @Override
  public SignUpPresenter get() {
    // Each provider is resolved here, once per get call, in constructor order; swapping two
    // arguments of the same type would not be caught by the compiler only if the types matched,
    // and these six are all distinct.
    return newInstance(schedulerProviderFactory.get(), profileManagerProvider.get(), analyticsManagerProvider.get(), applicationProvider.get(), fbLoginManagerProvider.get(), languageSelectionManagerProvider.get());
  }
}
