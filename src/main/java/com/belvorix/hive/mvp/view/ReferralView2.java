/*
 * Screen contract presented through ReferralContract: shows one StatDetail or a list of them, an
 * action with ReferralValues and a job id, the header's visibility and an empty state.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.ReferralValues;
import com.belvorix.hive.core.uimodel.StatDetail;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface ReferralView2 extends BaseView2 {
  void showItem(StatDetail item);

  void setHeaderVisible(boolean flag);

  void showItemList(List<StatDetail> items, boolean override);

  void showAction(String title, ReferralValues values, long jobId);

  void setRgb(float fraction, float previous, float hsv2);

  void showEmptyView();
}
