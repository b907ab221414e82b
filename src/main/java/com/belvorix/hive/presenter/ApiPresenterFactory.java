/*
 * Builds PaypalLinkPresenter instances for Dagger. The constructor or create stores three
 * providers, and get pulls one value from each and hands them to newInstance, which calls the
 * presenter constructor.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.NetworkStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiPresenterFactory implements Factory<PaypalLinkPresenter> {
  private final Provider<NetworkStore> repositoryProvider;

  private final Provider<ApiService> hiveApiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ApiPresenterFactory(
      Provider<NetworkStore> repositoryProvider,
      Provider<ApiService> hiveApiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.hiveApiProvider = hiveApiProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PaypalLinkPresenter get() {
    // Each call asks every provider again, so whether presenters share the network store, API and
    // schedulers depends on how those providers are scoped.
    return newInstance(
        repositoryProvider.get(), hiveApiProvider.get(), schedulerProvider.get());
  }

  public static ApiPresenterFactory create(
      Provider<NetworkStore> repositoryProvider,
      Provider<ApiService> hiveApiProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ApiPresenterFactory(repositoryProvider, hiveApiProvider, schedulerProvider);
  }

  /**
   * Static entry point that bypasses the providers; the argument order must match the
   * PaypalLinkPresenter constructor.
   */
  public static PaypalLinkPresenter newInstance(NetworkStore repository, ApiService hiveApi, SchedulerProvider schedulerProvider) {
    return new PaypalLinkPresenter(repository, hiveApi, schedulerProvider);
  }
}
