package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds presenters from three providers. Each get() asks every provider again, so how long each
 * dependency lives is decided by those providers.
 */
public final class ReferralPresenterFactory implements c_2<StatsPresenter> {
  private final a_2<ApiService> hiveApiProvider;

  private final a_2<SchedulerProvider> schedulerProvider;

  private final a_2<ProfileManager> profileManagerProvider;

  public ReferralPresenterFactory(a_2<ApiService> hiveApiProvider,
      a_2<SchedulerProvider> schedulerProvider, a_2<ProfileManager> profileManagerProvider) {
    this.hiveApiProvider = hiveApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public StatsPresenter get() {
    // Argument order must match newInstance: api, then scheduler, then profile manager.
    return newInstance(hiveApiProvider.get(), schedulerProvider.get(), profileManagerProvider.get());
  }

  public static ReferralPresenterFactory create(a_2<ApiService> hiveApiProvider,
      a_2<SchedulerProvider> schedulerProvider, a_2<ProfileManager> profileManagerProvider) {
    return new ReferralPresenterFactory(hiveApiProvider, schedulerProvider, profileManagerProvider);
  }

  /**
   * Static path that builds a presenter from ready instances without providers. Its order matches
   * the constructor it calls.
   */
  public static StatsPresenter newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider,
      ProfileManager profileManager) {
    return new StatsPresenter(hiveApi, schedulerProvider, profileManager);
  }
}
