/*
 * Supplies the persistent cookie jar. Each get() takes the Application from its provider and
 * passes it to AppModule.provideCookieJar, so every call builds a new jar unless the caller keeps
 * the result. A null from the module makes checkNotNull throw NullPointerException.
 */
package com.belvorix.hive.dagger;

import android.app.Application;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CookieJarProvider implements Factory<PersistentCookieJar> {
    private final Provider<Application> applicationProvider;

    public CookieJarProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PersistentCookieJar get() {
        return provideCookieJar(applicationProvider.get());
    }

    public static CookieJarProvider create(Provider<Application> applicationProvider) {
        return new CookieJarProvider(applicationProvider);
    }

    public static PersistentCookieJar provideCookieJar(Application application) {
        return Preconditions.checkNotNull(AppModule.provideCookieJar(application));
    }
}
