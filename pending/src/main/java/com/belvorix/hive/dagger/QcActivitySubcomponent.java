/*
 * Injects the members of a QcActivity, and its nested factory interface creates such an injector
 * for a given QcActivity instance.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.QcActivity;

import dagger.android.AndroidInjector;

/**
 * Subcomponent for qc activity.
 */
public interface QcActivitySubcomponent extends AndroidInjector<QcActivity> {
    interface QcActivitySubcomponentBuilder extends AndroidInjector.Factory<QcActivity> {
    }
}
