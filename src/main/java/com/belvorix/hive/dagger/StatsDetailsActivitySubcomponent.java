/*
 * Declares the Dagger Android injector for StatsDetailsActivity, plus the Factory that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.StatsDetailsActivity;

import dagger.android.AndroidInjector;

public interface StatsDetailsActivitySubcomponent extends AndroidInjector<StatsDetailsActivity> {
    interface Factory extends AndroidInjector.Factory<StatsDetailsActivity> {
    }
}
