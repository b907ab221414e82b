/*
 * Dagger factory that builds a ContactUsPresenter from a scheduler provider and an API-service
 * provider.
 */
package com.belvorix.hive.presenter.settings;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactUsPresenterFactory implements Factory<ContactUsPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ApiService> hiveApiProvider;

  public ContactUsPresenterFactory(Provider<SchedulerProvider> schedulerProvider, Provider<ApiService> hiveApiProvider) {  this.schedulerProvider = schedulerProvider;  this.hiveApiProvider = hiveApiProvider; }

  @Override
  public ContactUsPresenter get() {
    // Pulls a fresh value from each provider and builds a new presenter on every call. Nothing is
    // cached here.
    return newInstance(schedulerProvider.get(), hiveApiProvider.get());
  }

  public static ContactUsPresenterFactory create(Provider<SchedulerProvider> schedulerProvider,
      Provider<ApiService> hiveApiProvider) {
    return new ContactUsPresenterFactory(schedulerProvider, hiveApiProvider);
  }

  public static ContactUsPresenter newInstance(SchedulerProvider schedulerProvider,
      ApiService hiveApi) {
    // Takes arguments in the same order as the presenter's constructor: scheduler first, then API
    // service.
    return new ContactUsPresenter(schedulerProvider, hiveApi);
  }
}
