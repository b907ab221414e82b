/*
 * Injects the members of a GuidelinesDialogFragment, and its nested factory interface creates such
 * an injector for a given fragment instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.GuidelinesDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for guidelines dialog fragment.
 */
public interface GuidelinesDialogSubcomponent extends AndroidInjector<GuidelinesDialogFragment> {
    interface GuidelinesDialogSubcomponentBuilder extends AndroidInjector.Factory<GuidelinesDialogFragment> {
    }
}
