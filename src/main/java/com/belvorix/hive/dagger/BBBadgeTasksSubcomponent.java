/*
 * Injects the members of a BBBadgeTasksActivity, and its nested factory interface creates such an
 * injector for each instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BBBadgeTasksActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for bb badge tasks page.
 */
public interface BBBadgeTasksSubcomponent extends AndroidInjector<BBBadgeTasksActivity> {
    interface BBBadgeTasksSubcomponentBuilder extends AndroidInjector.Factory<BBBadgeTasksActivity> {
    }
}
