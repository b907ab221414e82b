package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.CheatSheetFragment;

import d.a.b_2;

/**
 * Injector for CheatSheetFragment, despite the numbered name.
 */
public interface HomeFragmentInjectorThirteen extends b_2<CheatSheetFragment> {
    interface Builder extends b_2.a_2<CheatSheetFragment> {}
}
