/*
 * Injects the members of a TranscrBadgeTasksActivity, and its nested factory interface creates
 * such an injector for a given activity instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.TranscrBadgeTasksActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for transcription badge tasks page.
 */
public interface TranscrBadgeTasksSubcomponent extends AndroidInjector<TranscrBadgeTasksActivity> {
    interface TranscrBadgeTasksSubcomponentBuilder extends AndroidInjector.Factory<TranscrBadgeTasksActivity> {
    }
}
