package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.IntroActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for IntroActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface IntroActivitySubcomponent extends AndroidInjector<IntroActivity> {
    interface Builder extends AndroidInjector.Factory<IntroActivity> {}
}
