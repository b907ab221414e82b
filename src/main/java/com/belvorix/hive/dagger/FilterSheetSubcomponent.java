/*
 * Injects the members of a FilterSheetFragment, and its nested factory interface creates such an
 * injector for a given fragment instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.FilterSheetFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for filter sheet fragment.
 */
public interface FilterSheetSubcomponent extends AndroidInjector<FilterSheetFragment> {

    interface FilterSheetSubcomponentBuilder extends AndroidInjector.Factory<FilterSheetFragment> {
    }

}
