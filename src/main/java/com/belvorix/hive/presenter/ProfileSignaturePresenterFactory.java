/*
 * Builds ProfileSignaturePresenter for dependency injection from four providers: the API service,
 * schedulers, the MediaPicker and the ProfileManager. The constructor and create() store the
 * providers without calling them, so dependencies are resolved only when get() runs. Each get()
 * call reads all four again and returns a new presenter.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.MediaPicker;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileSignaturePresenterFactory implements Factory<ProfileSignaturePresenter> {
    private final Provider<ApiService> hiveApiProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<MediaPicker> imageSelectorManagerProvider;

    private final Provider<ProfileManager> profileManagerProvider;

    public ProfileSignaturePresenterFactory(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<MediaPicker> imageSelectorManagerProvider, Provider<ProfileManager> profileManagerProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.imageSelectorManagerProvider = imageSelectorManagerProvider;
        this.profileManagerProvider = profileManagerProvider;
    }

    public static ProfileSignaturePresenterFactory create(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<MediaPicker> imageSelectorManagerProvider, Provider<ProfileManager> profileManagerProvider) {
        return new ProfileSignaturePresenterFactory(hiveApiProvider, schedulerProviderProvider, imageSelectorManagerProvider, profileManagerProvider);
    }

    /**
     * Builds a presenter from values that are already resolved, in the order API service,
     * schedulers, MediaPicker, ProfileManager. The order matches the presenter constructor.
     */
    public static ProfileSignaturePresenter newInstance(ApiService apiService, SchedulerProvider schedulerProvider, MediaPicker imageSelectorManager, ProfileManager profileManager) {
        return new ProfileSignaturePresenter(apiService, schedulerProvider, imageSelectorManager, profileManager);
    }

    @Override
    public ProfileSignaturePresenter get() {
        // Providers are read in constructor order on every call, and the new presenter is not
        // cached by this factory.
        return newInstance(this.hiveApiProvider.get(), this.schedulerProviderProvider.get(), this.imageSelectorManagerProvider.get(), this.profileManagerProvider.get());
    }
}
