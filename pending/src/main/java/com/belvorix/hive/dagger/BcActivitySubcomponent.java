/*
 * Injects the members of a BcActivity, and its nested factory interface creates such an injector
 * for a given BcActivity instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.BcActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for BcActivity.
 */
public interface BcActivitySubcomponent extends AndroidInjector<BcActivity> {
    interface BcActivitySubcomponentBuilder extends AndroidInjector.Factory<BcActivity> {
    }
}
