/*
 * Supplies LeaderboardPresenter instances for Dagger from a LeaderboardRepository provider and a
 * SchedulerProvider provider. get() resolves both providers per call and passes them to
 * newInstance, which builds a new LeaderboardPresenter each time. create builds the factory from
 * the two providers.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.LeaderboardRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsPresenterFactory implements Factory<LeaderboardPresenter> {
  private final Provider<LeaderboardRepository> statsManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public StatsPresenterFactory(Provider<LeaderboardRepository> statsManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.statsManagerProvider = statsManagerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LeaderboardPresenter get() {
    return newInstance(statsManagerProvider.get(), schedulerProvider.get());
  }

  public static StatsPresenterFactory create(Provider<LeaderboardRepository> statsManagerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new StatsPresenterFactory(statsManagerProvider, schedulerProvider);
  }

  /**
   * Builds a presenter without a factory when the repository and schedulers are already at hand.
   */
  public static LeaderboardPresenter newInstance(LeaderboardRepository statsManager,
      SchedulerProvider schedulerProvider) {
    return new LeaderboardPresenter(statsManager, schedulerProvider);
  }
}
