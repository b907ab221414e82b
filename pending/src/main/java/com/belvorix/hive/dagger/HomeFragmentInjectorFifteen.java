package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ConfirmPasswordFragment;

import d.a.b_2;

/**
 * Injector for ConfirmPasswordFragment, despite the numbered name.
 */
public interface HomeFragmentInjectorFifteen extends b_2<ConfirmPasswordFragment> {
    interface Builder extends b_2.a_2<ConfirmPasswordFragment> {}
}
