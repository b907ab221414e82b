package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentEight;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeFragmentEight; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorEight extends AndroidInjector<HomeFragmentEight> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentEight> {}
}
