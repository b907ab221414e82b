package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.ChooseLanguageActivity;

import d.a.b_2;

/**
 * Injector for ChooseLanguageActivity; nothing beyond what b_2 declares for this type.
 */
public interface ChooseLanguageActivitySubcomponent extends b_2<ChooseLanguageActivity> {
    interface Builder extends b_2.a_2<ChooseLanguageActivity> {}
}
