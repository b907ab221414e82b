package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentNine;

import d.a.b_2;

/**
 * Injector for HomeFragmentNine; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorNine extends b_2<HomeFragmentNine> {
    interface Builder extends b_2.a_2<HomeFragmentNine> {}
}
