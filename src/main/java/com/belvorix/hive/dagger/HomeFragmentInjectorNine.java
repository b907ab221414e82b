package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentNine;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeFragmentNine; nothing beyond what b_2 declares for this type.
 */
public interface HomeFragmentInjectorNine extends AndroidInjector<HomeFragmentNine> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentNine> {}
}
