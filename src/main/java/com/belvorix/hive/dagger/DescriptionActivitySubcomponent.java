package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.DescriptionActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for DescriptionActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface DescriptionActivitySubcomponent extends AndroidInjector<DescriptionActivity> {
    interface Builder extends AndroidInjector.Factory<DescriptionActivity> {}
}
