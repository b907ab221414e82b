/*
 * Declares a dagger-android injector for WeeklyBonusFragment, along with the nested factory that
 * builds it.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.WeeklyBonusFragment;

import dagger.android.AndroidInjector;

public interface WeeklyBonusFragmentSubcomponent extends AndroidInjector<WeeklyBonusFragment> {
    interface Builder extends AndroidInjector.Factory<WeeklyBonusFragment> {}
}
