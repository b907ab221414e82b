package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.SignatureFragment;

import d.a.b_2;

/**
 * Injector for SignatureFragment, despite the numbered name.
 */
public interface HomeFragmentInjectorSeven extends b_2<SignatureFragment> {
    interface Builder extends b_2.a_2<SignatureFragment> {}
}
