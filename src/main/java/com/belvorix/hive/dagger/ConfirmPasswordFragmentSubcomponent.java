/*
 * Declares a dagger-android injector for ConfirmPasswordFragment, along with the nested factory
 * that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.ConfirmPasswordFragment;

import dagger.android.AndroidInjector;

public interface ConfirmPasswordFragmentSubcomponent extends AndroidInjector<ConfirmPasswordFragment> {
    interface Builder extends AndroidInjector.Factory<ConfirmPasswordFragment> {}
}
