/*
 * Injects the members of an UploadTasksActivity, and its nested factory interface creates such an
 * injector for each instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.UploadTasksActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for upload tasks page
 */
public interface UploadTasksSubcomponent extends AndroidInjector<UploadTasksActivity> {
    interface UploadTasksSubcomponentBuilder extends AndroidInjector.Factory<UploadTasksActivity> {
    }
}
