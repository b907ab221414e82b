/*
 * Supplies ApiService. get() fetches a Retrofit from its provider and delegates to
 * AppModule.provideHiveApi, throwing NullPointerException if that returns null. The static
 * provideHiveApi serves callers that already hold a Retrofit.
 */
package com.belvorix.hive.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HiveApiProvider implements Factory<ApiService> {
    private final Provider<Retrofit> retrofitProvider;

    public HiveApiProvider(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ApiService get() {
        return provideHiveApi(retrofitProvider.get());
    }

    public static HiveApiProvider create(Provider<Retrofit> retrofitProvider) {
        return new HiveApiProvider(retrofitProvider);
    }

    public static ApiService provideHiveApi(Retrofit retrofit) {
        return Preconditions.checkNotNull(AppModule.provideHiveApi(retrofit));
    }
}
