/*
 * Supplies HeaderInterceptor instances. get() takes the current NetworkStore from its provider and
 * wraps it in a new interceptor, so each call returns a distinct interceptor around whatever store
 * the provider yields. newInstance builds one directly from a store already at hand.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.analytics.NetworkStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderInterceptorProvider implements Factory<HeaderInterceptor> {
    private final Provider<NetworkStore> networkStoreProvider;

    public HeaderInterceptorProvider(Provider<NetworkStore> networkStoreProvider) {
        this.networkStoreProvider = networkStoreProvider;
    }

    @Override
    public HeaderInterceptor get() {
        return newInstance(networkStoreProvider.get());
    }

    public static HeaderInterceptorProvider create(Provider<NetworkStore> networkStoreProvider) {
        return new HeaderInterceptorProvider(networkStoreProvider);
    }

    public static HeaderInterceptor newInstance(NetworkStore networkStore) {
        return new HeaderInterceptor(networkStore);
    }
}
