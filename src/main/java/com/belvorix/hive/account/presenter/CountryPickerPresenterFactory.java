/*
 * Dagger factory for CountryPickerPresenter. get() pulls the scheduler provider, application, Gson
 * and profile manager from their providers and builds a new presenter each time.
 */
package com.belvorix.hive.account.presenter;

import android.app.Application;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryPickerPresenterFactory implements Factory<CountryPickerPresenter> {
    @Override
    public CountryPickerPresenter get() {
        // Asks every provider afresh on each call, so whether dependencies are shared depends on
        // how they are bound.
        return newInstance(this.schedulerProviderProvider.get(), this.applicationProvider.get(), this.gsonProvider.get(), this.profileManagerProvider.get());
    }

    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<ProfileManager> profileManagerProvider;

    /**
     * Stores the providers without resolving them; nothing is fetched until get().
     */
    public CountryPickerPresenterFactory(Provider<SchedulerProvider> schedulerProviderProvider, Provider<Application> applicationProvider, Provider<Gson> gsonProvider, Provider<ProfileManager> profileManagerProvider) {
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.applicationProvider = applicationProvider;
        this.gsonProvider = gsonProvider;
        this.profileManagerProvider = profileManagerProvider;
    }

    /**
     * Static entry point that just wraps the four providers.
     */
    public static CountryPickerPresenterFactory create(Provider<SchedulerProvider> schedulerProviderProvider, Provider<Application> applicationProvider, Provider<Gson> gsonProvider, Provider<ProfileManager> profileManagerProvider) {
        return new CountryPickerPresenterFactory(schedulerProviderProvider, applicationProvider, gsonProvider, profileManagerProvider);
    }

    /**
     * Builds a presenter directly from resolved dependencies, bypassing the providers.
     */
    public static CountryPickerPresenter newInstance(SchedulerProvider schedulerProvider, Application application, Gson gson, ProfileManager profileManager) {
        return new CountryPickerPresenter(schedulerProvider, application, gson, profileManager);
    }
}
