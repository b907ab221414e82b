/*
 * Injects the members of a TutorialActivity, and its nested factory interface creates such an
 * injector for each instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.TutorialActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for tutorial page.
 */
public interface TutorialSubcomponent extends AndroidInjector<TutorialActivity> {
    interface TutorialSubcomponentBuilder extends AndroidInjector.Factory<TutorialActivity> {
    }
}
