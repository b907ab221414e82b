package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Referral;
import com.belvorix.hive.mvp.BaseView2;

import java.util.ArrayList;

public interface ReferralsScene extends BaseView2 {
  /**
   * Takes an ArrayList, not a List, so callers must pass that concrete type.
   */
  void showTasks(ArrayList<Referral> arrayList);

  /** Shows the referral list; called by ReferralsPresenter on attach. */
  default void setReferrals(ArrayList<Referral> referrals) {
    showTasks(referrals);
  }
}
