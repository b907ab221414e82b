/*
 * Supplies ReferralPresenter instances to the dependency graph. The three providers are stored at
 * construction and not read until get() is called. Each get() asks every provider for one value
 * and passes the values to newInstance, which calls the constructor directly. create is a static
 * shortcut for the constructor.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ReferralPresenter on every get() call.
 */
public final class ProfileDataFactory implements Factory<ReferralPresenter> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ApiService> hiveApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ProfileDataFactory(Provider<SchedulerProvider> schedulerProvider, Provider<ApiService> hiveApiProvider, Provider<ProfileManager> profileManagerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.hiveApiProvider = hiveApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  public static ProfileDataFactory create(Provider<SchedulerProvider> schedulerProvider, Provider<ApiService> hiveApiProvider, Provider<ProfileManager> profileManagerProvider) {
    return new ProfileDataFactory(schedulerProvider, hiveApiProvider, profileManagerProvider);
  }

  public static ReferralPresenter newInstance(SchedulerProvider schedulerProvider, ApiService hiveApi, ProfileManager profileManager) {
    return new ReferralPresenter(schedulerProvider, hiveApi, profileManager);
  }

  @Override
  public ReferralPresenter get() {
    // Each provider is read on every call, so a provider that returns fresh objects gives each
    // presenter its own scheduler, API and profile manager.
    return newInstance(schedulerProvider.get(), hiveApiProvider.get(), profileManagerProvider.get());
  }
}
