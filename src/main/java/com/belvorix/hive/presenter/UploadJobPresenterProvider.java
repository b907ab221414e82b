/*
 * Dagger Factory that builds a new UploadJobPresenter on every get call, taking SharedPreferences
 * and Gson from their providers at that moment. The static create and newInstance methods let
 * callers build the factory or a presenter directly, without injection.
 */
package com.belvorix.hive.presenter;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadJobPresenterProvider implements Factory<UploadJobPresenter> {

    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Gson> gsonProvider;


    public static UploadJobPresenterProvider create(Provider<SharedPreferences> preferencesProvider,
                                                    Provider<Gson> gsonProvider) {
        return new UploadJobPresenterProvider(preferencesProvider, gsonProvider);
    }

    public static UploadJobPresenter newInstance(SharedPreferences sharedPreferences, Gson gson) {
        return new UploadJobPresenter(sharedPreferences, gson);
    }

    @Override
    public UploadJobPresenter get() {
        // Both providers are queried on each call and not at construction, so the factory can
        // exist before its dependencies are ready.
        return newInstance(preferencesProvider.get(), gsonProvider.get());
    }

    public UploadJobPresenterProvider(Provider<SharedPreferences> preferencesProvider,
                                      Provider<Gson> gsonProvider) {

        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }
}
