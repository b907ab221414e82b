/*
 * Declares a dagger-android injector for ResultActivity, along with the factory that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ResultActivity;

import dagger.android.AndroidInjector;

public interface ResultActivitySubcomponent extends AndroidInjector<ResultActivity> {
    interface Builder extends AndroidInjector.Factory<ResultActivity> {}
}
