package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.ForgotPasswordActivity;

import d.a.b_2;

/**
 * Injector for ForgotPasswordActivity; nothing beyond what b_2 declares for this type.
 */
public interface ForgotPasswordActivitySubcomponent extends b_2<ForgotPasswordActivity> {
    interface Builder extends b_2.a_2<ForgotPasswordActivity> {}
}
