package com.belvorix.hive.analytics;

import android.app.Application;

import d.b.c_2;

import f.a.a_2;

/**
 * Builds a fresh NotificationManager2 from the provided Application on each get, with no caching.
 */
public final class ApplicationServiceFactory implements c_2<NotificationManager2> {
    private final a_2<Application> applicationProvider;

    public static ApplicationServiceFactory create(a_2<Application> applicationProvider) {
        return new ApplicationServiceFactory(applicationProvider);
    }

    public static NotificationManager2 newInstance(Application application) {
        return new NotificationManager2(application);
    }

    public ApplicationServiceFactory(a_2<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public NotificationManager2 get() {
        // The Application is read from the provider at call time, not when the factory is
        // constructed.
        return newInstance(this.applicationProvider.get());
    }
}
