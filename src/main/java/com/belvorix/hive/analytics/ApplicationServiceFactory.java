/*
 * A Dagger factory that builds a NotificationManager2 from the Application. get() pulls the
 * Application from its Provider on each call and passes it to newInstance, which constructs a new
 * manager every time. create only wraps a provider in a factory.
 */
package com.belvorix.hive.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationServiceFactory implements Factory<NotificationManager2> {
    private final Provider<Application> applicationProvider;

    public static ApplicationServiceFactory create(Provider<Application> applicationProvider) {
        return new ApplicationServiceFactory(applicationProvider);
    }

    public static NotificationManager2 newInstance(Application application) {
        return new NotificationManager2(application);
    }

    public ApplicationServiceFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public NotificationManager2 get() {
        return newInstance(this.applicationProvider.get());
    }
}
