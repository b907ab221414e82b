package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
import android.os.Bundle;

import com.belvorix.hive.core.uimodel.FilterParent;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface FilterSheetView extends BaseView2 {
  void showChildFilters(FilterParent filterParent, FilterItemPresenter filterItemPresenter);

  /**
   * parentIndex refers to a position in list; no bounds are declared here.
   */
  void showParents(int parentIndex, List<FilterParent> list, FilterItemPresenter filterItemPresenter);

  void restoreState( Bundle bundle);

  void onFiltersApplied(Bundle result);

  void showAllFilters(int count, List<FilterParent> filters, FilterItemPresenter filterItemPresenter);

  void showFilter(FilterParent filterParent, FilterItemPresenter filterItemPresenter);

  // Members that the screen implementing this view declares.

  void onResult(Bundle result);

  void showFilters(int count, List<FilterParent> allFilters, FilterItemPresenter filterItemCardPresenter);

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getSelf();
}
