package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.FilterParent;
import com.belvorix.hive.mvp.BaseView2;

import java.util.ArrayList;

public interface FilterSelectionPresenter extends BaseView2 {
  /** The screen, as its own type (screens return themselves). */
  default FilterSelectionPresenter getMvpView() {
    return this;
  }

  void close();

  /**
   * Passes the listener that receives parent and child selections.
   */
  void showFilters(ArrayList<FilterParent> parentList, FilterItemPresenter listener);
}
