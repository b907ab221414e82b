package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentEleven;

import d.a.b_2;

/**
 * Injects HomeFragmentEleven; pairs crossed with HomeFragmentInjectorEleven.
 */
public interface HomeFragmentInjectorTwelve extends b_2<HomeFragmentEleven> {
    interface Builder extends b_2.a_2<HomeFragmentEleven> {}
}
