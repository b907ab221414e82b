/*
 * Dagger factory for NetworkStore. Each get draws an Application and a Gson from the stored
 * providers and builds a new store. newInstance does the same for callers holding both objects.
 */
package com.belvorix.hive.analytics;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkStoreFactory implements Factory<NetworkStore> {
    private final Provider<Application> applicationProvider;
    private final Provider<Gson> gsonProvider;

    public NetworkStoreFactory(Provider<Application> applicationProvider, Provider<Gson> gsonProvider) {
        this.applicationProvider = applicationProvider;
        this.gsonProvider = gsonProvider;
    }

    public static NetworkStoreFactory create(Provider<Application> applicationProvider,
                                             Provider<Gson> gsonProvider) {
        return new NetworkStoreFactory(applicationProvider,
                gsonProvider);
    }

    public static NetworkStore newInstance(Application application, Gson gson) {
        return new NetworkStore(application,
                gson);
    }

    @Override
    public NetworkStore get() {
        // Every call builds a new NetworkStore; only the provided Application and Gson can be
        // shared between stores.
        return newInstance(applicationProvider.get(),
                gsonProvider.get());
    }
}
