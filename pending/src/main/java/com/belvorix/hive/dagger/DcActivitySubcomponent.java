/*
 * Injects the members of a DcActivity, and its nested factory interface creates such an injector
 * for each DcActivity instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.DcActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for DcActivity.
 */
public interface DcActivitySubcomponent extends AndroidInjector<DcActivity> {
    interface DcActivitySubcomponentBuilder extends AndroidInjector.Factory<DcActivity> {
    }
}
