package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeFragmentOne;

import dagger.android.AndroidInjector;

/**
 * Injector for HomeFragmentOne; every member is declared on b_2, and Builder only fixes the type.
 */
public interface HomeFragmentInjectorOne extends AndroidInjector<HomeFragmentOne> {
    interface Builder extends AndroidInjector.Factory<HomeFragmentOne> {}
}
