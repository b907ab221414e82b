/*
 * Dagger factory for MediaPicker. It holds providers for a PermissionManager, a SchedulerProvider
 * and the Application, and each get draws one of each and passes them to a new MediaPicker. create
 * is equivalent to the constructor, and newInstance builds directly from objects already in hand.
 */
package com.belvorix.hive.analytics;

import android.app.Application;

import com.belvorix.hive.base.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaPickerFactory implements Factory<MediaPicker> {
    /**
     * Provides the PermissionManager handed to each MediaPicker this factory builds.
     */
    private final Provider<PermissionManager> permissionManagerProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<Application> applicationProvider;

    public MediaPickerFactory(Provider<PermissionManager> permissionManagerProvider,
                              Provider<SchedulerProvider> schedulerProviderProvider,
                              Provider<Application> applicationProvider) {
        this.permissionManagerProvider = permissionManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MediaPickerFactory create(Provider<PermissionManager> permissionManagerProvider,
                                            Provider<SchedulerProvider> schedulerProviderProvider,
                                            Provider<Application> applicationProvider) {
        return new MediaPickerFactory(permissionManagerProvider,
                schedulerProviderProvider,
                applicationProvider);
    }

    /**
     * The argument order follows MediaPicker's constructor: permission manager, scheduler
     * provider, application.
     */
    public static MediaPicker newInstance(PermissionManager permissionManager,
                                          SchedulerProvider schedulerProvider,
                                          Application application) {
        return new MediaPicker(permissionManager,
                schedulerProvider,
                application);
    }

    @Override
    public MediaPicker get() {
        // Every call builds a new MediaPicker. Whether the dependencies are shared depends on what
        // the providers return.
        return newInstance(permissionManagerProvider.get(),
                schedulerProviderProvider.get(),
                applicationProvider.get());
    }
}
