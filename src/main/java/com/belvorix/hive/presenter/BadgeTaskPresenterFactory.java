/*
 * Dagger factory that creates a new BadgeTaskPresenter each time get is called. It keeps one
 * Provider for each constructor dependency. At get time it pulls a value from every provider and
 * passes them, in constructor order, through newInstance. create wraps the six providers into a
 * factory, and newInstance builds a presenter from dependencies that are already resolved.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.AnalyticsManager;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.analytics.JobsRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgeTaskPresenterFactory implements Factory<BadgeTaskPresenter> {
   private final Provider<ApiService> hiveApiProvider;

   private final Provider<JobRepository> badgeManagerProvider;

   private final Provider<JobsRepository> jobManagerProvider;

   private final Provider<SchedulerProvider> schedulerProviderProvider;

   private final Provider<Gson> gsonProvider;

   private final Provider<AnalyticsManager> analyticsManagerProvider;

   public BadgeTaskPresenterFactory(Provider<ApiService> hiveApiProvider, Provider<JobRepository> badgeManagerProvider, Provider<JobsRepository> jobManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<Gson> gsonProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
      this.hiveApiProvider = hiveApiProvider;
      this.badgeManagerProvider = badgeManagerProvider;
      this.jobManagerProvider = jobManagerProvider;
      this.schedulerProviderProvider = schedulerProviderProvider;
      this.gsonProvider = gsonProvider;
      this.analyticsManagerProvider = analyticsManagerProvider;
   }

   public static BadgeTaskPresenterFactory create(Provider<ApiService> hiveApiProvider, Provider<JobRepository> badgeManagerProvider, Provider<JobsRepository> jobManagerProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<Gson>
       gsonProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
      return new BadgeTaskPresenterFactory(hiveApiProvider, badgeManagerProvider, jobManagerProvider, schedulerProviderProvider, gsonProvider, analyticsManagerProvider);
   }

   /**
    * Arguments follow the BadgeTaskPresenter constructor order, so any change to that constructor
    * needs the same change here.
    */
   public static BadgeTaskPresenter newInstance(ApiService hiveApi, JobRepository badgeManager, JobsRepository jobManager, SchedulerProvider schedulerProvider, Gson gson, AnalyticsManager analyticsManager) {
      return new BadgeTaskPresenter(hiveApi, badgeManager, jobManager, schedulerProvider, gson, analyticsManager);
   }

   /**
    * Each call asks every provider again and caches no presenter, so each presenter gets whatever
    * instances the providers return at that moment.
    */
   @Override
   public BadgeTaskPresenter get() {
      return newInstance(this.hiveApiProvider.get(), this.badgeManagerProvider.get(), this.jobManagerProvider.get(), this.schedulerProviderProvider.get(), this.gsonProvider.get(), this.analyticsManagerProvider.get());
   }
}
