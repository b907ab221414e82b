/*
 * Declares the Dagger Android injector for HomeTabFragment, plus the Factory that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeTabFragment;

import dagger.android.AndroidInjector;

public interface HomeTabFragmentSubcomponent extends AndroidInjector<HomeTabFragment> {
    interface Factory extends AndroidInjector.Factory<HomeTabFragment> {
    }
}
