package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.ChooseLanguageFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for ChooseLanguageFragment, despite the numbered name.
 */
public interface OnboardInjectorOne extends AndroidInjector<ChooseLanguageFragment> {
    interface Builder extends AndroidInjector.Factory<ChooseLanguageFragment> {}
}
