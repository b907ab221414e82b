/*
 * A screen contract that adds one callback for the resend action.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

public interface VerificationPresenter extends BaseView2 {
  void onResendClicked();
}
