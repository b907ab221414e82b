package com.belvorix.hive.presenter;

import com.belvorix.hive.presentation.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import d.b.c_2;

import f.a.a_2;

/**
 * Each get() asks both providers anew and returns a new presenter.
 */
public final class ProfilePresenterFactory3 implements c_2<ProfilePresenter2> {
    private final a_2<ProfileManager> profileManagerProvider;

    private final a_2<SchedulerProvider> schedulerProvider;

    public ProfilePresenterFactory3(a_2<ProfileManager> profileManagerProvider,
                                    a_2<SchedulerProvider> schedulerProvider) {
        this.profileManagerProvider = profileManagerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ProfilePresenter2 get() {
        // Order must match newInstance: profile manager first, then scheduler.
        return newInstance(profileManagerProvider.get(), schedulerProvider.get());
    }

    public static ProfilePresenterFactory3 create(a_2<ProfileManager> profileManagerProvider,
                                                  a_2<SchedulerProvider> schedulerProvider) {
        return new ProfilePresenterFactory3(profileManagerProvider, schedulerProvider);
    }

    /**
     * Builds directly from ready instances, with arguments in the constructor's order.
     */
    public static ProfilePresenter2 newInstance(ProfileManager profileManager,
                                                SchedulerProvider schedulerProvider) {
        return new ProfilePresenter2(profileManager, schedulerProvider);
    }
}
