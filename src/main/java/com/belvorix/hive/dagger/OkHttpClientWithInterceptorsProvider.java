/*
 * Supplies the OkHttpClient that carries the cookie jar, the header interceptor and the logging
 * interceptor. get() fetches these three from their providers and passes them to
 * AppModule.provideAuthenticatedOkHttpClient, which adds fixed 60-second connect, read and write
 * timeouts. The result is null-checked and not cached here, so repeated get() calls produce
 * separate clients unless the surrounding graph caches them.
 */
package com.belvorix.hive.dagger;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientWithInterceptorsProvider implements Factory<OkHttpClient> {
    private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;
    private final Provider<PersistentCookieJar> cookieJarProvider;
    private final Provider<HeaderInterceptor> headerInterceptorProvider;

    public OkHttpClientWithInterceptorsProvider(Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<PersistentCookieJar> cookieJarProvider, Provider<HeaderInterceptor> headerInterceptorProvider) {
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.cookieJarProvider = cookieJarProvider;
        this.headerInterceptorProvider = headerInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // The providers are queried in the order logging, cookie jar, header; any provider that
        // builds afresh, such as CookieJarProvider, yields a new object for each get().
        return provideOkHttpClientWithInterceptors(loggingInterceptorProvider.get(), cookieJarProvider.get(), headerInterceptorProvider.get());
    }

    public static OkHttpClientWithInterceptorsProvider create(Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<PersistentCookieJar> cookieJarProvider, Provider<HeaderInterceptor> headerInterceptorProvider) {
        return new OkHttpClientWithInterceptorsProvider(loggingInterceptorProvider, cookieJarProvider, headerInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClientWithInterceptors(HttpLoggingInterceptor loggingInterceptor, PersistentCookieJar cookieJar, HeaderInterceptor headerInterceptor) {
        // The module names its parameters differently, but the order logging interceptor, cookie
        // jar, header interceptor is the same.
        return Preconditions.checkNotNull(AppModule.provideAuthenticatedOkHttpClient(loggingInterceptor, cookieJar, headerInterceptor));
    }
}
