package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.LoginActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for LoginActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    interface Builder extends AndroidInjector.Factory<LoginActivity> {}
}
