package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.PaypalActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for PaypalActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface PaypalActivitySubcomponent extends AndroidInjector<PaypalActivity> {
    interface Builder extends AndroidInjector.Factory<PaypalActivity> {}
}
