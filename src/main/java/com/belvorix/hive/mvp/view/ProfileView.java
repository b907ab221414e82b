/*
 * Screen contract with a single call that displays a Profile entity.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView2;

public interface ProfileView extends BaseView2 {
  void showProfile(Profile profile);
}
