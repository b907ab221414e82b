package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.SplashActivity;

import d.a.b_2;

/**
 * Injector for SplashActivity; nothing beyond what b_2 declares for this type.
 */
public interface SplashActivitySubcomponent extends b_2<SplashActivity> {
    interface Builder extends b_2.a_2<SplashActivity> {}
}
