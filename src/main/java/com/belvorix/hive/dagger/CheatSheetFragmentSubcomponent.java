/*
 * Declares a dagger-android injector for CheatSheetFragment, along with the factory that builds
 * it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.CheatSheetFragment;

import dagger.android.AndroidInjector;

public interface CheatSheetFragmentSubcomponent extends AndroidInjector<CheatSheetFragment> {
    interface Builder extends AndroidInjector.Factory<CheatSheetFragment> {}
}
