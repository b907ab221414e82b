package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.LandingActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for LandingActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface LandingActivitySubcomponent extends AndroidInjector<LandingActivity> {
    interface Builder extends AndroidInjector.Factory<LandingActivity> {}
}
