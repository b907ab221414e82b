/*
 * Dagger factory for ForgotPasswordPresenter; it resolves the API service and scheduler provider
 * on each get() and builds a new presenter from them.
 */
package com.belvorix.hive.account.presenter;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.dagger.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordPresenterFactory implements Factory<ForgotPasswordPresenter> {
    @Override
    public ForgotPasswordPresenter get() {
        // Both providers are asked once per call, and a fresh presenter is returned each time.
        return newInstance(this.hiveApiProvider.get(), this.schedulerProviderProvider.get());
    }

    private final Provider<ApiService> hiveApiProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;

    /**
     * Stores the providers only; resolution waits for get().
     */
    public ForgotPasswordPresenterFactory(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
    }

    /**
     * Static form of the constructor.
     */
    public static ForgotPasswordPresenterFactory create(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider) {
        return new ForgotPasswordPresenterFactory(hiveApiProvider, schedulerProviderProvider);
    }

    /**
     * Direct construction from already resolved dependencies.
     */
    public static ForgotPasswordPresenter newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider) {
        return new ForgotPasswordPresenter(hiveApi, schedulerProvider);
    }
}
