package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentTwelve;

import d.a.b_2;

/**
 * Injects HomeFragmentTwelve, not HomeFragmentEleven; names and targets are crossed with the next
 * injector.
 */
public interface HomeFragmentInjectorEleven extends b_2<HomeFragmentTwelve> {
    interface Builder extends b_2.a_2<HomeFragmentTwelve> {}
}
