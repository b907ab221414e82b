/*
 * Dagger factory that builds a RemoteConfigManager from providers of SharedPreferences and Gson;
 * create wraps the providers, and newInstance accepts concrete values.
 */
package com.belvorix.hive.analytics;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public RemoteConfigManagerFactory(Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  public static RemoteConfigManagerFactory create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new RemoteConfigManagerFactory(sharedPreferencesProvider, gsonProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both dependencies.
   */
  public static RemoteConfigManager newInstance(SharedPreferences sharedPreferences, Gson gson) {
    return new RemoteConfigManager(sharedPreferences, gson);
  }

  @Override
  public RemoteConfigManager get() {
    // Each call constructs a new RemoteConfigManager, and each construction starts its own Remote
    // Config fetch.
    return newInstance(sharedPreferencesProvider.get(), gsonProvider.get());
  }
}
