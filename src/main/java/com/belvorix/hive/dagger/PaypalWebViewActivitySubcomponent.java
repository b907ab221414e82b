package com.belvorix.hive.dagger;

import com.belvorix.hive.app.home.PaypalWebViewActivity;

import dagger.android.AndroidInjector;

/**
 * Injector for PaypalWebViewActivity; nothing beyond what AndroidInjector declares for this type.
 */
public interface PaypalWebViewActivitySubcomponent extends AndroidInjector<PaypalWebViewActivity> {
    interface Builder extends AndroidInjector.Factory<PaypalWebViewActivity> {}
}
