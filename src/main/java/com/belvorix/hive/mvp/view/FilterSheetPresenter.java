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
}
