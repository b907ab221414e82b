package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

public interface WeeklyBonusView extends BaseView2 {
  /**
   * The single trigger beyond the shared BaseView2 operations.
   */
  void loadBonuses();
}
