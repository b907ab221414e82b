package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.ForgotPasswordActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for ForgotPasswordActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {
    interface Builder extends AndroidInjector.Factory<ForgotPasswordActivity> {}
}
