/*
 * Singleton factory for the HTTP logging interceptor, created on the first getInstance() call
 * through a holder class. Each get() asks AppModule for a new interceptor at Level.NONE and
 * null-checks it. It needs no dependencies, so one shared factory serves every caller.
 */
package com.belvorix.hive.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorProvider implements Factory<HttpLoggingInterceptor> {

    public static LoggingInterceptorProvider getInstance() {
        return LoggingInterceptorProviderHolder.instance;
    }

    private static final class LoggingInterceptorProviderHolder {
        private static final LoggingInterceptorProvider instance = new LoggingInterceptorProvider();
    }

    public static HttpLoggingInterceptor provideLoggingInterceptor() {
        return Preconditions.checkNotNull(AppModule.provideLoggingInterceptor());
    }

    @Override
    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor();
    }
}
