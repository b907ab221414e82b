package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

/**
 * View half for CheatSheetPresenter.
 */
public interface CheatSheetView extends BaseView2 {
  void showName(String name);

  /**
   * The presenter's name for showName: shows the cheat sheet text.
   */
  default void showCheatSheet(String cheatSheet) {
    showName(cheatSheet);
  }
}
