/*
 * Supplies BaseResponseConverterFactory. get() takes Gson from its provider and hands it to
 * AppModule.provideConverterFactory, which calls BaseResponseConverterFactory.create. The result
 * is null-checked and not cached, so each get() builds a new converter factory.
 */
package com.belvorix.hive.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HiveConverterFactoryProvider implements Factory<BaseResponseConverterFactory> {
    private final Provider<Gson> gsonProvider;

    public HiveConverterFactoryProvider(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public BaseResponseConverterFactory get() {
        return provideHiveConverterFactory(gsonProvider.get());
    }

    public static HiveConverterFactoryProvider create(Provider<Gson> gsonProvider) {
        return new HiveConverterFactoryProvider(gsonProvider);
    }

    public static BaseResponseConverterFactory provideHiveConverterFactory(Gson gson) {
        return Preconditions.checkNotNull(AppModule.provideConverterFactory(gson));
    }
}
