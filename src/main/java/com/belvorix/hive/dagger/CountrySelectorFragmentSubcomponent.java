/*
 * Declares a dagger-android injector for CountrySelectorFragment, along with the nested factory
 * that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.CountrySelectorFragment;

import dagger.android.AndroidInjector;

public interface CountrySelectorFragmentSubcomponent extends AndroidInjector<CountrySelectorFragment> {
    interface Builder extends AndroidInjector.Factory<CountrySelectorFragment> {}
}
