/*
 * Declares a dagger-android injector for SignupActivity, along with the factory that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.SignupActivity;

import dagger.android.AndroidInjector;

public interface SignupActivitySubcomponent extends AndroidInjector<SignupActivity> {
    interface Builder extends AndroidInjector.Factory<SignupActivity> {}
}
