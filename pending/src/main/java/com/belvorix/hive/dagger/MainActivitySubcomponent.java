package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.MainActivity;

import d.a.b_2;

/**
 * Injector for MainActivity; nothing beyond what b_2 declares for this type.
 */
public interface MainActivitySubcomponent extends b_2<MainActivity> {
    interface Builder extends b_2.a_2<MainActivity> {}
}
