/*
 * Dagger factory for PayrollPresenter. It keeps providers for the API service, the scheduler
 * provider and the profile manager. get reads all three once per call and passes them to
 * newInstance, which calls the constructor in that order.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayrollPresenterFactory implements Factory<PayrollPresenter> {
  private final Provider<ApiService> hiveApiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public PayrollPresenterFactory(Provider<ApiService> hiveApiProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.hiveApiProvider = hiveApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public PayrollPresenter get() {
    // Every call yields a new PayrollPresenter with its own callback object and empty subscription
    // state.
    return newInstance(hiveApiProvider.get(), schedulerProvider.get(), profileManagerProvider.get());
  }

  public static PayrollPresenterFactory create(Provider<ApiService> hiveApiProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new PayrollPresenterFactory(hiveApiProvider, schedulerProvider, profileManagerProvider);
  }

  /**
   * Direct path for building a presenter from ready dependencies without any provider.
   */
  public static PayrollPresenter newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider,
      ProfileManager profileManager) {
    return new PayrollPresenter(hiveApi, schedulerProvider, profileManager);
  }
}
