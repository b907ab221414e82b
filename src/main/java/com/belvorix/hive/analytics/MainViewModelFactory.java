/*
 * Dagger factory that builds a ProfileManager from thirteen dependencies, each held behind its own
 * Provider. Callers either use create to wrap the providers and then call get, or call newInstance
 * directly with ready objects. get resolves every provider at call time and passes the results to
 * newInstance in the ProfileManager constructor's order. Each get therefore yields a new
 * ProfileManager, while whether the dependencies are shared depends on what each provider returns.
 */
package com.belvorix.hive.analytics;

import android.app.Application;
import android.content.SharedPreferences;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<ProfileManager> {
  /**
   * One provider per ProfileManager constructor argument; none is resolved until get runs, so
   * building the factory creates no dependencies.
   */
  private final Provider<NetworkStore> networkStoreProvider;

  private final Provider<JobFilterManager> jobFilterManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<SchedulerProvider> schedulerProviderProvider;

  private final Provider<JobsRepository> jobsRepositoryProvider;

  private final Provider<JobRepository> jobRepositoryProvider;

  private final Provider<LeaderboardRepository> leaderboardRepositoryProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<FacebookLoginManager> facebookLoginManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<NotificationManager2> notificationManagerProvider;

  /**
   * Only stores the providers; adding a dependency means changing the constructor, create,
   * newInstance and the call in get together, keeping one order.
   */
  public MainViewModelFactory(Provider<NetworkStore> networkStoreProvider,
      Provider<JobFilterManager> jobFilterManagerProvider, Provider<ApiService> apiServiceProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<JobsRepository> jobsRepositoryProvider,
      Provider<JobRepository> jobRepositoryProvider, Provider<LeaderboardRepository> leaderboardRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider,
      Provider<FacebookLoginManager> facebookLoginManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Application> applicationProvider, Provider<NotificationManager2> notificationManagerProvider) {
    this.networkStoreProvider = networkStoreProvider;
    this.jobFilterManagerProvider = jobFilterManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.jobsRepositoryProvider = jobsRepositoryProvider;
    this.jobRepositoryProvider = jobRepositoryProvider;
    this.leaderboardRepositoryProvider = leaderboardRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.facebookLoginManagerProvider = facebookLoginManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.applicationProvider = applicationProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * Static entry point that can be called instead of the constructor; it forwards the same
   * thirteen providers and adds nothing else.
   */
  public static MainViewModelFactory create(Provider<NetworkStore> networkStoreProvider,
      Provider<JobFilterManager> jobFilterManagerProvider, Provider<ApiService> apiServiceProvider,
      Provider<SchedulerProvider> schedulerProviderProvider, Provider<JobsRepository> jobsRepositoryProvider,
      Provider<JobRepository> jobRepositoryProvider, Provider<LeaderboardRepository> leaderboardRepositoryProvider,
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider,
      Provider<FacebookLoginManager> facebookLoginManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<Application> applicationProvider, Provider<NotificationManager2> notificationManagerProvider) {
    return new MainViewModelFactory(networkStoreProvider, jobFilterManagerProvider, apiServiceProvider, schedulerProviderProvider, jobsRepositoryProvider, jobRepositoryProvider, leaderboardRepositoryProvider, preferencesProvider, gsonProvider, facebookLoginManagerProvider, analyticsManagerProvider, applicationProvider, notificationManagerProvider);
  }

  /**
   * Builds a ProfileManager from concrete values without any Provider, for callers that already
   * hold the dependencies.
   */
  public static ProfileManager newInstance(NetworkStore networkStore, JobFilterManager jobFilterManager, ApiService apiService,
      SchedulerProvider schedulerProvider, JobsRepository jobsRepository, JobRepository jobRepository, LeaderboardRepository leaderboardRepository,
      SharedPreferences preferences, Gson gson, FacebookLoginManager facebookLoginManager, AnalyticsManager analyticsManager,
      Application application, NotificationManager2 notificationManager) {
    return new ProfileManager(networkStore, jobFilterManager, apiService, schedulerProvider, jobsRepository, jobRepository, leaderboardRepository, preferences, gson, facebookLoginManager, analyticsManager, application, notificationManager);
  }

  @Override
  public ProfileManager get() {
    // Each provider's get runs exactly once per call, left to right; if one throws, the later ones
    // are not resolved and no ProfileManager is built.
    return newInstance(networkStoreProvider.get(), jobFilterManagerProvider.get(), apiServiceProvider.get(), schedulerProviderProvider.get(), jobsRepositoryProvider.get(), jobRepositoryProvider.get(), leaderboardRepositoryProvider.get(), preferencesProvider.get(), gsonProvider.get(), facebookLoginManagerProvider.get(), analyticsManagerProvider.get(), applicationProvider.get(), notificationManagerProvider.get());
  }
}
