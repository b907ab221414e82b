package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.LandingActivity;

import d.a.b_2;

/**
 * Injector for LandingActivity; nothing beyond what b_2 declares for this type.
 */
public interface LandingActivitySubcomponent extends b_2<LandingActivity> {
    interface Builder extends b_2.a_2<LandingActivity> {}
}
