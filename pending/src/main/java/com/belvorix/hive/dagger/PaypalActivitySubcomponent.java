package com.belvorix.hive.dagger;

import com.belvorix.hive.app.onboard.PaypalActivity;

import d.a.b_2;

/**
 * Injector for PaypalActivity; nothing beyond what b_2 declares for this type.
 */
public interface PaypalActivitySubcomponent extends b_2<PaypalActivity> {
    interface Builder extends b_2.a_2<PaypalActivity> {}
}
