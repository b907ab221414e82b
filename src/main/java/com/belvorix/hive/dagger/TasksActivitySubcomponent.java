/*
 * Declares the Dagger Android injector for TasksActivity, plus the Factory that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.TasksActivity;

import dagger.android.AndroidInjector;

public interface TasksActivitySubcomponent extends AndroidInjector<TasksActivity> {
    interface Factory extends AndroidInjector.Factory<TasksActivity> {
    }
}
