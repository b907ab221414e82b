package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface OnboardingView extends PresentedView<FilterSelectionPresenter> {
  /**
   * Bound to FilterSelectionPresenter; restoreState takes a saved Android Bundle.
   */
  void restoreState( Bundle bundle);

  void showIntro();

  void showNext();

  /** Hands the working filter list to the filter manager and closes the screen. */
  void applyFilters();

  /** Deselects every filter and shows the cleared list. */
  void clearAll();
}
