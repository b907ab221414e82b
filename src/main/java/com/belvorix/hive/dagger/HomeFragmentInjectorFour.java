package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentFour;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeFragmentFour; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorFour extends AndroidInjector<HomeFragmentFour> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentFour> {}
}
