/*
 * Dagger factory for EmailSettingsPresenter. Each get() reads the scheduler and profile manager
 * providers and builds a new presenter through newInstance, while create only wraps the two
 * providers.
 */
package com.belvorix.hive.presenter;

import com.belvorix.hive.base.SchedulerProvider;
import com.belvorix.hive.analytics.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailSettingsPresenterFactory implements Factory<EmailSettingsPresenter> {

    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<ProfileManager> profileManagerProvider;

    @Override
    public EmailSettingsPresenter get() {
        // The argument order is scheduler first, then profile manager, matching the presenter's
        // constructor.
        return newInstance(this.schedulerProvider.get(), this.profileManagerProvider.get());
    }

    public EmailSettingsPresenterFactory(Provider<SchedulerProvider> schedulerProvider, Provider<ProfileManager> profileManagerProvider) {
        this.schedulerProvider = schedulerProvider;
        this.profileManagerProvider = profileManagerProvider;
    }

    public static EmailSettingsPresenterFactory create(Provider<SchedulerProvider> schedulerProvider, Provider<ProfileManager> profileManagerProvider) {
        return new EmailSettingsPresenterFactory(schedulerProvider, profileManagerProvider);
    }

    public static EmailSettingsPresenter newInstance(SchedulerProvider schedulerProvider, ProfileManager profileManager) {
        return new EmailSettingsPresenter(schedulerProvider, profileManager);
    }
}
