/*
 * Dagger factory that produces a ChangePasswordPresenter from an ApiService and a
 * SchedulerProvider.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgeTaskPresenterProvider implements Factory<ChangePasswordPresenter> {
   private final Provider<ApiService> hiveApiProvider;

   private final Provider<SchedulerProvider> schedulerProviderProvider;

   public BadgeTaskPresenterProvider(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
      this.hiveApiProvider = hiveApiProvider;
      this.schedulerProviderProvider = schedulerProviderProvider;
   }

   public static BadgeTaskPresenterProvider create(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
      return new BadgeTaskPresenterProvider(hiveApiProvider, schedulerProviderProvider);
   }

   public static ChangePasswordPresenter newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider) {
      return new ChangePasswordPresenter(hiveApi, schedulerProvider);
   }

   /**
    * Queries both providers on every call and returns a new presenter each time, with nothing
    * cached.
    */
   @Override
   public ChangePasswordPresenter get() {
      return newInstance(this.hiveApiProvider.get(), this.schedulerProviderProvider.get());
   }
}
