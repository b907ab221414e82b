/*
 * A screen contract that adds showNameAndEmail, which takes two strings.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

public interface ProfilePresenter extends BaseView2 {
  void showNameAndEmail( String str,  String str2);
}
