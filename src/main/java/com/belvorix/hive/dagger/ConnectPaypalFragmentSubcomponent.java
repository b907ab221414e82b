/*
 * Declares a dagger-android injector for ConnectPaypalFragment, along with the factory that builds
 * it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ConnectPaypalFragment;

import dagger.android.AndroidInjector;

public interface ConnectPaypalFragmentSubcomponent extends AndroidInjector<ConnectPaypalFragment> {
    interface Builder extends AndroidInjector.Factory<ConnectPaypalFragment> {}
}
