/*
 * Declares a dagger-android injector for ChooseLanguageFragment, along with the nested factory
 * that builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.ChooseLanguageFragment;

import dagger.android.AndroidInjector;

public interface ChooseLanguageFragmentSubcomponent extends AndroidInjector<ChooseLanguageFragment> {
    interface Builder extends AndroidInjector.Factory<ChooseLanguageFragment> {}
}
