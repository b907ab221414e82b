package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.ChooseLanguageActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for ChooseLanguageActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface ChooseLanguageActivitySubcomponent extends AndroidInjector<ChooseLanguageActivity> {
    interface Builder extends AndroidInjector.Factory<ChooseLanguageActivity> {}
}
