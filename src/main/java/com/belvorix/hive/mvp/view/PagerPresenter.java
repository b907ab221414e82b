package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView;

/**
 * Holds a selected count against getMaxCount, and isEnabled answers for one index.
 */
public interface PagerPresenter extends BaseView {
  int getMaxCount();

  int getSelectedCount();

  boolean isEnabled(int i);

  void setSelectedCount(int i);
}
