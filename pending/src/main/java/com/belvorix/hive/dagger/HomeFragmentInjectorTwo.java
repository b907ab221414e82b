package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentTwo;

import d.a.b_2;

/**
 * Injector for HomeFragmentTwo; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorTwo extends b_2<HomeFragmentTwo> {
    interface Builder extends b_2.a_2<HomeFragmentTwo> {}
}
