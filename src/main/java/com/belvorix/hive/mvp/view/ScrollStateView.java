/*
 * Presents a PaginationView, restoring saved Bundle state and taking a selected tab and a scroll
 * offset.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface ScrollStateView extends PresentedView<PaginationView> {

  void restoreState(Bundle state);

  void setSelectedTab(int selectedTab);

  void setScrollOffset(int scrollOffset);
}
