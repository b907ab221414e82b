package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentOne;

import d.a.b_2;

/**
 * Injector for HomeFragmentOne; every member is declared on b_2, and Builder only fixes the type.
 */
public interface HomeFragmentInjectorOne extends b_2<HomeFragmentOne> {
    interface Builder extends b_2.a_2<HomeFragmentOne> {}
}
