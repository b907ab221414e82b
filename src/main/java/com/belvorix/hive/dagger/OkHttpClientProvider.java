/*
 * Supplies the plain OkHttpClient. get() pulls RemoteConfigManager from its provider and passes it
 * to AppModule.provideOkHttpClient, which sets all three timeouts from that manager's Glide image
 * timeout in seconds. Each get() builds a new client and so reads the timeout again, and a null
 * result throws NullPointerException.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.analytics.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
    private final Provider<RemoteConfigManager> announcementManagerProvider;

    public OkHttpClientProvider(Provider<RemoteConfigManager> announcementManagerProvider) {
        this.announcementManagerProvider = announcementManagerProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(announcementManagerProvider.get());
    }

    public static OkHttpClientProvider create(Provider<RemoteConfigManager> announcementManagerProvider) {
        return new OkHttpClientProvider(announcementManagerProvider);
    }

    public static OkHttpClient provideOkHttpClient(RemoteConfigManager announcementManager) {
        return Preconditions.checkNotNull(AppModule.provideOkHttpClient(announcementManager));
    }
}
