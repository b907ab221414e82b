package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.MainActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for MainActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {}
}
