package com.belvorix.hive.presenter;

import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.LeaderboardRepository;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() pulls fresh values from both providers and returns a new presenter.
 */
public final class StatsPresenterFactory implements c_2<LeaderboardPresenter> {
  private final a_2<LeaderboardRepository> statsManagerProvider;

  private final a_2<SchedulerProvider> schedulerProvider;

  public StatsPresenterFactory(a_2<LeaderboardRepository> statsManagerProvider,
      a_2<SchedulerProvider> schedulerProvider) {
    this.statsManagerProvider = statsManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LeaderboardPresenter get() {
    // Repository first, then scheduler, matching newInstance and the constructor.
    return newInstance(statsManagerProvider.get(), schedulerProvider.get());
  }

  public static StatsPresenterFactory create(a_2<LeaderboardRepository> statsManagerProvider,
      a_2<SchedulerProvider> schedulerProvider) {
    return new StatsPresenterFactory(statsManagerProvider, schedulerProvider);
  }

  public static LeaderboardPresenter newInstance(LeaderboardRepository statsManager,
      SchedulerProvider schedulerProvider) {
    return new LeaderboardPresenter(statsManager, schedulerProvider);
  }
}
