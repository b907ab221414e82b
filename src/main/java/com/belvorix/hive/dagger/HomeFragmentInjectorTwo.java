package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentTwo;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeFragmentTwo; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorTwo extends AndroidInjector<HomeFragmentTwo> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentTwo> {}
}
