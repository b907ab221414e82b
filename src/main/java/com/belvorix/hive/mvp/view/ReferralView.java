package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.core.uimodel.ReferralValues;
import com.belvorix.hive.mvp.BaseView2;

public interface ReferralView extends BaseView2 {
  /**
   * Takes floats here, while other location calls in this package take doubles.
   */
  void setCoordinates( float latitude,  float longitude, float cornerRadius);

  void showSubmitted( double amount, String text, ReferralValues values);

  // What presenter.ReferralPresenter shows: total earnings with the referral code and message
  // values, then the referral share of earned, paid out and balance.
  default void showReferralInfo(float totalEarnings, String referralCode, ReferralValues values) {
    showReferralInfo((double) totalEarnings, referralCode, values);
  }

  /** The screen's form of showReferralInfo: earnings decide which of the eligibility groups shows. */
  void showReferralInfo(double earnings, String referralCode, ReferralValues values);

  /** Shown by the screen as its three dollar amounts (showDollarPrices). */
  default void showReferralBreakdown(float earned, float paidOut, float balance) {
    showDollarPrices(earned, paidOut, balance);
  }

  // Members that the screen implementing this view declares.

  void onNetworkStatus(ProgressState data);

  void showDollarPrices(float tenPoints, float twentyPoints, float bonusAmount);

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getViewInstance();
}
