/*
 * Injects the members of an ImageSettingsFragment, and its nested factory interface creates such
 * an injector for each instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ImageSettingsFragment;

import dagger.android.AndroidInjector;

public interface ImageSettingsSubcomponent extends AndroidInjector<ImageSettingsFragment> {
    interface ImageSettingsSubcomponentBuilder extends AndroidInjector.Factory<ImageSettingsFragment> {
    }
}
