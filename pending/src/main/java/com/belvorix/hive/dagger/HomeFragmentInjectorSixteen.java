package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ConnectPaypalFragment;

import d.a.b_2;

/**
 * Injector for ConnectPaypalFragment, despite the numbered name.
 */
public interface HomeFragmentInjectorSixteen extends b_2<ConnectPaypalFragment> {
    interface Builder extends b_2.a_2<ConnectPaypalFragment> {}
}
