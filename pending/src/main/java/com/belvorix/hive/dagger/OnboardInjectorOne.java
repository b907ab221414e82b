package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.ChooseLanguageFragment;

import d.a.b_2;

/**
 * Injector for ChooseLanguageFragment, despite the numbered name.
 */
public interface OnboardInjectorOne extends b_2<ChooseLanguageFragment> {
    interface Builder extends b_2.a_2<ChooseLanguageFragment> {}
}
