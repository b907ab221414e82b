package com.belvorix.hive.presenter;

import c.c.b.f_2;

import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobFilterManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a FilterPresenter from a JobFilterManager, f_2 and an
 * AnalyticsManager.
 */
public final class TipPresenterFactory implements Factory<FilterPresenter> {
  private final Provider<JobFilterManager> repositoryProvider;

  private final Provider<f_2> configProvider;

  private final Provider<AnalyticsManager> dataSourceProvider;

  public TipPresenterFactory(Provider<JobFilterManager> repositoryProvider,
      Provider<f_2> configProvider, Provider<AnalyticsManager> dataSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FilterPresenter get() {
    // Each call returns a new presenter built from fresh provider lookups.
    return newInstance(
        repositoryProvider.get(), configProvider.get(), dataSourceProvider.get());
  }

  public static TipPresenterFactory create(Provider<JobFilterManager> repositoryProvider,
      Provider<f_2> configProvider, Provider<AnalyticsManager> dataSourceProvider) {
    return new TipPresenterFactory(repositoryProvider, configProvider, dataSourceProvider);
  }

  /**
   * The argument order must match the FilterPresenter constructor; f_2 is passed through
   * untouched.
   */
  public static FilterPresenter newInstance(JobFilterManager repository, f_2 config,
      AnalyticsManager dataSource) {
    return new FilterPresenter(repository, config, dataSource);
  }
}
