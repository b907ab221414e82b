/*
 * A screen for PayPal linking: BaseView2 plus a finish call.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

public interface PaypalLinkView extends BaseView2 {
  void finish();
}
