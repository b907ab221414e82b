package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentEleven;

import dagger.android.AndroidInjector;

/**
 * Injects HomeFragmentEleven; pairs crossed with HomeFragmentInjectorEleven.
 */
public interface HomeFragmentInjectorTwelve extends AndroidInjector<HomeFragmentEleven> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentEleven> {}
}
