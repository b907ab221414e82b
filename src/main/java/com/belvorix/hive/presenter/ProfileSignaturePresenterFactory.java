package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.MediaPicker;
import com.belvorix.hive.analytics.ProfileManager;

import d.b.c_2;

import f.a.a_2;

/**
 * Dependency factory that builds a new ProfileSignaturePresenter on each get.
 */
public final class ProfileSignaturePresenterFactory implements c_2<ProfileSignaturePresenter> {
    private final a_2<ApiService> hiveApiProvider;

    private final a_2<SchedulerProvider> schedulerProviderProvider;

    private final a_2<MediaPicker> imageSelectorManagerProvider;

    private final a_2<ProfileManager> profileManagerProvider;

    public ProfileSignaturePresenterFactory(a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProviderProvider, a_2<MediaPicker> imageSelectorManagerProvider, a_2<ProfileManager> profileManagerProvider) {
        this.hiveApiProvider = hiveApiProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.imageSelectorManagerProvider = imageSelectorManagerProvider;
        this.profileManagerProvider = profileManagerProvider;
    }

    public static ProfileSignaturePresenterFactory create(a_2<ApiService> hiveApiProvider, a_2<SchedulerProvider> schedulerProviderProvider, a_2<MediaPicker> imageSelectorManagerProvider, a_2<ProfileManager> profileManagerProvider) {
        return new ProfileSignaturePresenterFactory(hiveApiProvider, schedulerProviderProvider, imageSelectorManagerProvider, profileManagerProvider);
    }

    /**
     * The argument order must match the constructor: API, schedulers, media picker, profile
     * manager.
     */
    public static ProfileSignaturePresenter newInstance(ApiService apiService, SchedulerProvider schedulerProvider, MediaPicker imageSelectorManager, ProfileManager profileManager) {
        return new ProfileSignaturePresenter(apiService, schedulerProvider, imageSelectorManager, profileManager);
    }

    @Override
    public ProfileSignaturePresenter get() {
        // All four providers are resolved on every call.
        return newInstance(this.hiveApiProvider.get(), this.schedulerProviderProvider.get(), this.imageSelectorManagerProvider.get(), this.profileManagerProvider.get());
    }
}
