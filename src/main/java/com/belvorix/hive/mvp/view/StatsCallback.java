/*
 * Single change signal that ReferralContract's header and stats callback getters return.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView;

public interface StatsCallback extends BaseView {
  void notifyChanged();
}
