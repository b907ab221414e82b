package com.belvorix.hive.dagger;

import dagger.internal.Factory;

/**
 * Hands out the RxJava2CallAdapterFactory from AppModule.provideRxCallAdapterFactory, passed through Preconditions.checkNotNull.
 */
public final class ApiServiceProvider implements Factory<retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory> {

    /** Returns a supplier that provides the service. */
    public static ApiServiceProvider getInstance() {
        // The holder class is loaded on first call, so the one instance is built lazily and once.
        return SingletonHolder.INSTANCE;
    }

    @Override
    public retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory get() {
        // Each get call builds anew through createService; only the provider itself is shared.
        return createService();
    }

    /** Creates the service. */
    public static retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory createService() {

        return dagger.internal.Preconditions.checkNotNull(
                AppModule.provideRxCallAdapterFactory());
    }

    private static final class SingletonHolder {

        private static final ApiServiceProvider INSTANCE = new ApiServiceProvider();
    }
}
