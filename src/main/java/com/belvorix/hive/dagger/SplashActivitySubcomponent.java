package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for SplashActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    interface Builder extends AndroidInjector.Factory<SplashActivity> {}
}
