/*
 * Dagger factory that supplies an AudioRecorder built from the Application given by the injected
 * provider. get resolves the Application and passes it to newInstance, so every call yields a new
 * recorder. create only wraps the provider.
 */
package com.belvorix.hive.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationProviderFactory implements Factory<AudioRecorder> {
    private final Provider<Application> applicationProvider;


    public ApplicationProviderFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }


    @Override
    public AudioRecorder get() {
        return newInstance(applicationProvider.get());
    }

    public static ApplicationProviderFactory create(Provider<Application> applicationProvider) {
        return new ApplicationProviderFactory(applicationProvider);
    }

    public static AudioRecorder newInstance(Application provider) {
        return new AudioRecorder(provider);
    }

}
