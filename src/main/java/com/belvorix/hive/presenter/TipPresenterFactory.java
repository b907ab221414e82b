/*
 * Supplies FilterPresenter objects to Dagger. create or the constructor keeps three providers, get
 * obtains one value from each per call, and newInstance turns them into a new presenter.
 */
package com.belvorix.hive.presenter;

import com.google.gson.Gson;

import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobFilterManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a FilterPresenter from a JobFilterManager, Gson and an
 * AnalyticsManager.
 */
public final class TipPresenterFactory implements Factory<FilterPresenter> {
  /**
   * The field names do not follow their types: this one supplies the JobFilterManager,
   * configProvider the Gson and dataSourceProvider the AnalyticsManager.
   */
  private final Provider<JobFilterManager> repositoryProvider;

  private final Provider<Gson> configProvider;

  private final Provider<AnalyticsManager> dataSourceProvider;

  public TipPresenterFactory(Provider<JobFilterManager> repositoryProvider,
      Provider<Gson> configProvider, Provider<AnalyticsManager> dataSourceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FilterPresenter get() {
    // The provider order follows the FilterPresenter constructor: manager, Gson, analytics. A new
    // presenter is returned on each call, and none is cached.
    return newInstance(
        repositoryProvider.get(), configProvider.get(), dataSourceProvider.get());
  }

  public static TipPresenterFactory create(Provider<JobFilterManager> repositoryProvider,
      Provider<Gson> configProvider, Provider<AnalyticsManager> dataSourceProvider) {
    return new TipPresenterFactory(repositoryProvider, configProvider, dataSourceProvider);
  }

  /**
   * The argument order must match the FilterPresenter constructor; Gson is passed through
   * untouched.
   */
  public static FilterPresenter newInstance(JobFilterManager repository, Gson config,
      AnalyticsManager dataSource) {
    return new FilterPresenter(repository, config, dataSource);
  }
}
