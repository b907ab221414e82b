/*
 * Dagger factory for ProfilePresenter, built from four dependencies: the API service, the
 * scheduler provider, the profile manager and a MediaPicker. create and the constructor keep one
 * provider for each, and get reads them in constructor order and delegates to newInstance.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.dagger.ApiService;
import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.MediaPicker;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final Provider<ApiService> hiveApiProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Typed as MediaPicker and passed as the presenter's fourth constructor argument.
   */
  private final Provider<MediaPicker> imageSelectorProvider;

  public ProfilePresenterFactory(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProvider, Provider<ProfileManager> profileManagerProvider, Provider<MediaPicker> imageSelectorProvider) {
    this.hiveApiProvider = hiveApiProvider;
    this.schedulerProvider = schedulerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.imageSelectorProvider = imageSelectorProvider;
  }

  public static ProfilePresenterFactory create(Provider<ApiService> hiveApiProvider, Provider<SchedulerProvider> schedulerProvider, Provider<ProfileManager> profileManagerProvider, Provider<MediaPicker> imageSelectorProvider) {
    return new ProfilePresenterFactory(hiveApiProvider, schedulerProvider, profileManagerProvider, imageSelectorProvider);
  }

  /**
   * The argument order must match ProfilePresenter's constructor. All four types differ, so a
   * swapped argument fails to compile instead of passing the wrong object.
   */
  public static ProfilePresenter newInstance(ApiService hiveApi, SchedulerProvider schedulerProvider, ProfileManager profileManager, MediaPicker imageSelector) {
    return new ProfilePresenter(hiveApi, schedulerProvider, profileManager, imageSelector);
  }

  @Override
  public ProfilePresenter get() {
    // Every call builds a new presenter.
    return newInstance(hiveApiProvider.get(), schedulerProvider.get(), profileManagerProvider.get(), imageSelectorProvider.get());
  }
}
