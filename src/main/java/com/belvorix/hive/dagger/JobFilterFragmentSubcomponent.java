package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.JobFilterFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for JobFilterFragment; every member is declared on AndroidInjector, and Builder only fixes the type.
 */
public interface JobFilterFragmentSubcomponent extends AndroidInjector<JobFilterFragment> {
    /**
     * The factory's type argument must stay JobFilterFragment to match the injector above.
     */
    interface Builder extends AndroidInjector.Factory<JobFilterFragment> {}
}
