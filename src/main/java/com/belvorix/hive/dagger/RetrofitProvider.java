/*
 * Supplies Retrofit. get() obtains an OkHttpClient, the BaseResponseConverterFactory and the
 * GsonCallAdapterFactory from their providers and passes them to AppModule.provideRetrofit. Which
 * client arrives depends on how the given provider was bound, since both client variants in
 * AppModule fit the type. Each get() builds and null-checks a new Retrofit.
 */
package com.belvorix.hive.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<BaseResponseConverterFactory> converterFactoryProvider;
    private final Provider<GsonCallAdapterFactory> adapterFactoryProvider;

    public RetrofitProvider(Provider<OkHttpClient> okHttpClientProvider, Provider<BaseResponseConverterFactory> converterFactoryProvider, Provider<GsonCallAdapterFactory> adapterFactoryProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.converterFactoryProvider = converterFactoryProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
    }

    @Override
    public Retrofit get() {
        // The arguments follow the module's order: client, then converter factory, then call
        // adapter factory.
        return provideRetrofit(okHttpClientProvider.get(), converterFactoryProvider.get(), adapterFactoryProvider.get());
    }

    public static RetrofitProvider create(Provider<OkHttpClient> okHttpClientProvider, Provider<BaseResponseConverterFactory> converterFactoryProvider, Provider<GsonCallAdapterFactory> adapterFactoryProvider) {
        return new RetrofitProvider(okHttpClientProvider, converterFactoryProvider, adapterFactoryProvider);
    }

    public static Retrofit provideRetrofit(OkHttpClient okHttpClient, BaseResponseConverterFactory hiveConverterFactory, GsonCallAdapterFactory adapterFactory) {
        // An invalid base URL from the hive.api.url property makes Retrofit throw inside the
        // module call, so the failure surfaces here when Retrofit is injected.
        return Preconditions.checkNotNull(AppModule.provideRetrofit(okHttpClient, hiveConverterFactory, adapterFactory));
    }
}
