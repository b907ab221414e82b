package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentThree;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeFragmentThree; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorThree extends AndroidInjector<HomeFragmentThree> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentThree> {}
}
