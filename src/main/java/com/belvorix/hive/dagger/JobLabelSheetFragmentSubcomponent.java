/*
 * Declares a dagger-android injector for JobLabelSheetFragment, along with the factory that builds
 * it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.JobLabelSheetFragment;

import dagger.android.AndroidInjector;

public interface JobLabelSheetFragmentSubcomponent extends AndroidInjector<JobLabelSheetFragment> {
    interface Builder extends AndroidInjector.Factory<JobLabelSheetFragment> {}
}
