/*
 * Builds FeedbackPresenter instances for Dagger from an ApiService provider and a
 * SchedulerProvider provider. get reads each provider once per call and passes the values to
 * newInstance.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
  private final Provider<ApiService> hiveApiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public FeedbackPresenterFactory(Provider<ApiService> hiveApiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.hiveApiProvider = hiveApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FeedbackPresenter get() {
    // A new presenter is returned on every call; the factory itself caches nothing.
    return newInstance(hiveApiProvider.get(), schedulerProvider.get());
  }

  public static FeedbackPresenterFactory create(Provider<ApiService> hiveApiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new FeedbackPresenterFactory(hiveApiProvider, schedulerProvider);
  }

  /**
   * Direct construction path that needs no providers; the arguments follow the FeedbackPresenter
   * constructor order.
   */
  public static FeedbackPresenter newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider) {
    return new FeedbackPresenter(hiveApi, schedulerProvider);
  }
}
