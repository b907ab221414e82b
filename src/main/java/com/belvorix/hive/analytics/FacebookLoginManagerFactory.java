/*
 * Each get call builds a new FacebookLoginManager from the Application provider, so each instance
 * registers its own callback on the shared LoginManager; newInstance does the same without a
 * Provider.
 */
package com.belvorix.hive.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacebookLoginManagerFactory implements Factory<FacebookLoginManager> {
    private final Provider<Application> applicationProvider;

    public FacebookLoginManagerFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static FacebookLoginManagerFactory create(Provider<Application> applicationProvider) {
        return new FacebookLoginManagerFactory(applicationProvider);
    }

    public static FacebookLoginManager newInstance(Application application) {
        return new FacebookLoginManager(application);
    }

    @Override
    public FacebookLoginManager get() {
        return newInstance(applicationProvider.get());
    }
}
