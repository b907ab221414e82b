package com.belvorix.hive.mvp.view;

import com.belvorix.hive.app.home.StatDetailCallback;
import com.belvorix.hive.mvp.PresentedView;

/**
 * Paired with ReferralView2. It also hands out a StatDetailCallback and a StatsCallback.
 */
public interface ReferralContract extends PresentedView<ReferralView2> {
  void attachListeners();

  StatDetailCallback getListAdapter();

  StatsCallback getHeaderCallback();

  // Called on ReferralStatsPresenter under these names.
  void loadMore();

  StatDetailCallback getDetailCallback();

  StatsCallback getStatsCallback();

  // The stats screen's names for loadMore, getDetailCallback and getStatsCallback.
  default void reloadStats() {
    loadMore();
  }

  default StatDetailCallback getStatsCardPresenter() {
    return getDetailCallback();
  }

  default StatsCallback getLoaderCardPresenter() {
    return getStatsCallback();
  }
}
