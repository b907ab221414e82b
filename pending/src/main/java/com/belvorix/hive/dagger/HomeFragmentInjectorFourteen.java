package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.WeeklyBonusFragment;

import d.a.b_2;

/**
 * Injector for WeeklyBonusFragment, despite the numbered name.
 */
public interface HomeFragmentInjectorFourteen extends b_2<WeeklyBonusFragment> {
    interface Builder extends b_2.a_2<WeeklyBonusFragment> {}
}
