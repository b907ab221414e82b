/*
 * Supplies StatsPresenter instances for Dagger from three providers: ApiService, SchedulerProvider
 * and ProfileManager. get() resolves each provider on every call and forwards the values to
 * newInstance, which calls the StatsPresenter constructor, so every get() returns a new presenter.
 * create wraps the providers in a new factory.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferralPresenterFactory implements Factory<StatsPresenter> {
  private final Provider<ApiService> hiveApiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ReferralPresenterFactory(Provider<ApiService> hiveApiProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<ProfileManager> profileManagerProvider) {
    this.hiveApiProvider = hiveApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public StatsPresenter get() {
    // The arguments follow the order the StatsPresenter constructor takes them: API, schedulers,
    // then profile manager.
    return newInstance(hiveApiProvider.get(), schedulerProvider.get(), profileManagerProvider.get());
  }

  public static ReferralPresenterFactory create(Provider<ApiService> hiveApiProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ReferralPresenterFactory(hiveApiProvider, schedulerProvider, profileManagerProvider);
  }

  public static StatsPresenter newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider,
      ProfileManager profileManager) {
    return new StatsPresenter(hiveApi, schedulerProvider, profileManager);
  }
}
