/*
 * Builds ProfilePresenter2 instances for Dagger from a ProfileManager provider and a
 * SchedulerProvider provider. get() reads both providers at call time and passes them to
 * newInstance, so each call yields a new presenter. create and newInstance are static entry points
 * for wiring the factory or for building a presenter from ready dependencies.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter2Factory implements Factory<ProfilePresenter2> {
    private final Provider<ProfileManager> profileManagerProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    public ProfilePresenter2Factory(Provider<ProfileManager> profileManagerProvider,
                                    Provider<SchedulerProvider> schedulerProvider) {
        this.profileManagerProvider = profileManagerProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ProfilePresenter2 get() {
        // The providers are read here rather than in the constructor, so dependencies are resolved
        // on each call.
        return newInstance(profileManagerProvider.get(), schedulerProvider.get());
    }

    public static ProfilePresenter2Factory create(Provider<ProfileManager> profileManagerProvider,
                                                  Provider<SchedulerProvider> schedulerProvider) {
        return new ProfilePresenter2Factory(profileManagerProvider, schedulerProvider);
    }

    public static ProfilePresenter2 newInstance(ProfileManager profileManager,
                                                SchedulerProvider schedulerProvider) {
        return new ProfilePresenter2(profileManager, schedulerProvider);
    }
}
