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

  /**
   * The guideline presenter's name for getMaxCount.
   */
  default int getItemSize() {
    return getMaxCount();
  }

  /**
   * The guideline presenter's name for getSelectedCount.
   */
  default int getCurrentPage() {
    return getSelectedCount();
  }

  /**
   * The guideline presenter's name for setSelectedCount.
   */
  default void onPageSelected(int page) {
    setSelectedCount(page);
  }
  // GuidelinePageAdapter's names.
  /** getCurrentPage: the page shown now. */
  default int getSelectedPage() {
    return getCurrentPage();
  }
  /** getItemSize: the least width of a page button. */
  default int getMinimumItemWidth() {
    return getItemSize();
  }
  /** onPageSelected: the page the user tapped. */
  default void selectPage(int page) {
    onPageSelected(page);
  }
}
