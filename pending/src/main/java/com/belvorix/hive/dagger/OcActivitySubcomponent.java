/*
 * Injects the members of an OcActivity, and its nested factory interface builds such an injector
 * for a given OcActivity instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.OcActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for OcActivity.
 */
public interface OcActivitySubcomponent extends AndroidInjector<OcActivity> {
    interface OcActivitySubcomponentBuilder extends AndroidInjector.Factory<OcActivity> {
    }
}
