package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.IntroActivity;

import d.a.b_2;

/**
 * Injector for IntroActivity; nothing beyond what b_2 declares for this type.
 */
public interface IntroActivitySubcomponent extends b_2<IntroActivity> {
    interface Builder extends b_2.a_2<IntroActivity> {}
}
