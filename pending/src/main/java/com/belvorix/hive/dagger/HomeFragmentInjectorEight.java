package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentEight;

import d.a.b_2;

/**
 * Injector for HomeFragmentEight; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorEight extends b_2<HomeFragmentEight> {
    interface Builder extends b_2.a_2<HomeFragmentEight> {}
}
