package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
import android.os.Bundle;

import com.belvorix.hive.core.uimodel.FilterParent;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface FilterSheetView extends BaseView2 {
  /** One parent's options: the sheet's showFilter. */
  default void showChildFilters(FilterParent filterParent, FilterItemPresenter filterItemPresenter) {
    showFilter(filterParent, filterItemPresenter);
  }

  /**
   * parentIndex refers to a position in list; no bounds are declared here. The sheet's showFilters
   * takes it as its count.
   */
  default void showParents(int parentIndex, List<FilterParent> list, FilterItemPresenter filterItemPresenter) {
    showFilters(parentIndex, list, filterItemPresenter);
  }

  void restoreState( Bundle bundle);

  /** FilterPresenter's name for onResult: the filters were applied. */
  default void onFiltersApplied(Bundle result) {
    onResult(result);
  }

  /** FilterPresenter's name for showFilters. */
  default void showAllFilters(int count, List<FilterParent> filters, FilterItemPresenter filterItemPresenter) {
    showFilters(count, filters, filterItemPresenter);
  }

  void showFilter(FilterParent filterParent, FilterItemPresenter filterItemPresenter);

  // Members that the screen implementing this view declares.

  void onResult(Bundle result);

  void showFilters(int count, List<FilterParent> allFilters, FilterItemPresenter filterItemCardPresenter);

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getSelf();
}
