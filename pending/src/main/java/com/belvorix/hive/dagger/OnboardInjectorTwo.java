package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.CountrySelectorFragment;

import d.a.b_2;

/**
 * Injector for CountrySelectorFragment, despite the numbered name.
 */
public interface OnboardInjectorTwo extends b_2<CountrySelectorFragment> {
    interface Builder extends b_2.a_2<CountrySelectorFragment> {}
}
