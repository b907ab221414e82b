package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.LoginActivity;

import d.a.b_2;

/**
 * Injector for LoginActivity; nothing beyond what b_2 declares for this type.
 */
public interface LoginActivitySubcomponent extends b_2<LoginActivity> {
    interface Builder extends b_2.a_2<LoginActivity> {}
}
