/*
 * The presenter for ProfilePresenter screens; handleIntent passes it an Intent.
 */
package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

public interface ProfileView2 extends PresentedView<ProfilePresenter> {
  void handleIntent( Intent intent);
}
