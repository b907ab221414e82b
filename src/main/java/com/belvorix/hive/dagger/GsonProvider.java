/*
 * Singleton factory for Gson, held in a holder class that creates the instance on the first
 * getInstance() call. Each get() calls AppModule.provideGson and so returns a new snake-case Gson.
 */
package com.belvorix.hive.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider implements Factory<Gson> {

    public static GsonProvider getInstance() {
        return GsonProviderHolder.instance;
    }

    private static final class GsonProviderHolder {
        private static final GsonProvider instance = new GsonProvider();
    }

    public static Gson provideGson() {
        return Preconditions.checkNotNull(AppModule.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson();
    }
}
