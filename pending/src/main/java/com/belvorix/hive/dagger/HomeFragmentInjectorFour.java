package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentFour;

import d.a.b_2;

/**
 * Injector for HomeFragmentFour; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorFour extends b_2<HomeFragmentFour> {
    interface Builder extends b_2.a_2<HomeFragmentFour> {}
}
