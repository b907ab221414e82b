package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

public interface SettingsPresenter extends BaseView2 {
  /**
   * The single toggle callback beyond the shared BaseView2 operations.
   */
  void onToggleChanged(boolean z);

  /**
   * The label menu presenter's name for onToggleChanged: shows or hides the label menu entry.
   */
  default void setHasLabelMenu(boolean hasLabelMenu) {
    onToggleChanged(hasLabelMenu);
  }
}
