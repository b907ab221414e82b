package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.HomeDetailFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects HomeDetailFragment through its factory.
 */
public interface HomeDetailFragmentSubcomponent extends AndroidInjector<HomeDetailFragment> {
    interface Factory extends AndroidInjector.Factory<HomeDetailFragment> {
    }
}
