/*
 * Injects the members of a CatBadgeTasksActivity, and its nested factory interface creates such an
 * injector for each instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.CatBadgeTasksActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for CAT badge tasks page.
 */
public interface CatBadgeTasksSubcomponent extends AndroidInjector<CatBadgeTasksActivity> {
    interface CatBadgeTasksSubcomponentBuilder extends AndroidInjector.Factory<CatBadgeTasksActivity> {
    }
}
