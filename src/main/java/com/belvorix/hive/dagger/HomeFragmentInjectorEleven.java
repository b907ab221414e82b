package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentTwelve;

import dagger.android.AndroidInjector;

/**
 * Injects HomeFragmentTwelve, not HomeFragmentEleven; names and targets are crossed with the next
 * injector.
 */
public interface HomeFragmentInjectorEleven extends AndroidInjector<HomeFragmentTwelve> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentTwelve> {}
}
