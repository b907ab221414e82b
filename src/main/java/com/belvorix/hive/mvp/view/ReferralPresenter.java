package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Referral;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;

/**
 * Bound to ReferralView; exposes the input text, a way to clear it, and tasks.
 */
public interface ReferralPresenter extends PresentedView<ReferralView> {
  void clearInput();

  String getInputText();

  ArrayList<Referral> getTasks();

  // Called on presenter.ReferralPresenter under these names.
  void loadReferrals();

  String getReferralLink();

  ArrayList<Referral> getReferrals();

  /** The referral screen's retry: loads the referrals again. */
  default void reload() {
    loadReferrals();
  }

  /** The text the referral screen shares: the referral link. */
  default String getShareMessage() {
    return getReferralLink();
  }
}
