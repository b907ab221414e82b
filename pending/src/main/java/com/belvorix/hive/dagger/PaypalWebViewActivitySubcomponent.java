package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.PaypalWebViewActivity;

import d.a.b_2;

/**
 * Injector for PaypalWebViewActivity; nothing beyond what b_2 declares for this type.
 */
public interface PaypalWebViewActivitySubcomponent extends b_2<PaypalWebViewActivity> {
    interface Builder extends b_2.a_2<PaypalWebViewActivity> {}
}
