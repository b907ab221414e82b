package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentThree;

import d.a.b_2;

/**
 * Injector for HomeFragmentThree; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorThree extends b_2<HomeFragmentThree> {
    interface Builder extends b_2.a_2<HomeFragmentThree> {}
}
