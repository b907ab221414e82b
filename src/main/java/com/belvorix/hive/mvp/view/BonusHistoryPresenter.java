/*
 * A screen contract that, beyond BaseView2, can show an empty bonus history.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

public interface BonusHistoryPresenter extends BaseView2 {
  void showEmptyHistory();
}
