package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Bound to FilterSheetView; apply and clear are separate actions.
 */
public interface FilterSheetPresenter extends PresentedView<FilterSheetView> {
  void onApply();

  void onClearFilters();

  void restoreState( Bundle bundle);

  void onApplyClicked();

  void applyFilters();

  /** The filter sheet's name for restoreState: the sheet's arguments (FilterPresenter.createArgs). */
  default void initialize(Bundle arguments) {
    restoreState(arguments);
  }

  /** The filter sheet's Clear action. */
  default void clearFilters() {
    onClearFilters();
  }
}
