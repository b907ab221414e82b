/*
 * Injects the members of a BBTasksActivity, and its nested factory interface creates such an
 * injector for each instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BBTasksActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for bb tasks page.
 */
public interface BBTasksSubcomponent extends AndroidInjector<BBTasksActivity> {
    interface BBTasksSubcomponentBuilder extends AndroidInjector.Factory<BBTasksActivity> {
    }
}
