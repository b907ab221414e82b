package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.ReferralValues;
import com.belvorix.hive.mvp.BaseView2;

public interface ReferralView extends BaseView2 {
  /**
   * Takes floats here, while other location calls in this package take doubles.
   */
  void setCoordinates( float latitude,  float longitude, float cornerRadius);

  void showSubmitted( double amount, String text, ReferralValues values);
}
