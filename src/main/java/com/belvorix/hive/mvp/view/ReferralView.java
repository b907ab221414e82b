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
  void showReferralInfo(float totalEarnings, String referralCode, ReferralValues values);

  void showReferralBreakdown(float earned, float paidOut, float balance);

  // Members that the screen implementing this view declares.

  void onNetworkStatus(ProgressState data);

  void showDollarPrices(float tenPoints, float twentyPoints, float bonusAmount);

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getViewInstance();
}
