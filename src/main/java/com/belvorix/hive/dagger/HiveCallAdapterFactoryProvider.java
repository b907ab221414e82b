/*
 * Supplies the GsonCallAdapterFactory. get() obtains the RxJava2 call adapter factory and then
 * Gson from their providers and passes both to AppModule.provideCallAdapterFactory. The result is
 * null-checked, so a null from the module throws NullPointerException when it is injected. Nothing
 * is cached here, so each get() builds a new adapter factory.
 */
package com.belvorix.hive.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HiveCallAdapterFactoryProvider implements Factory<GsonCallAdapterFactory> {
    private final Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> factoryProvider;
    private final Provider<Gson> gsonProvider;

    public HiveCallAdapterFactoryProvider(Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> factoryProvider, Provider<Gson> gsonProvider) {
        this.factoryProvider = factoryProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public GsonCallAdapterFactory get() {
        // The argument order matches the module method, with the RxJava2 factory first and Gson
        // second.
        return provideHiveCallAdapterFactory(factoryProvider.get(), gsonProvider.get());
    }

    public static HiveCallAdapterFactoryProvider create(Provider<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> factoryProvider, Provider<Gson> gsonProvider) {
        return new HiveCallAdapterFactoryProvider(factoryProvider, gsonProvider);
    }

    public static GsonCallAdapterFactory provideHiveCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory factory, Gson gson) {
        return Preconditions.checkNotNull(AppModule.provideCallAdapterFactory(factory, gson));
    }
}
