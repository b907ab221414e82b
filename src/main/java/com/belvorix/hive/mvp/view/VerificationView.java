/*
 * The presenter for VerificationPresenter screens: it takes an Intent and reports code errors as a
 * message plus a number.
 */
package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

public interface VerificationView extends PresentedView<VerificationPresenter> {
  void showCodeError(String message, int code);

  void handleIntent( Intent intent);
}
