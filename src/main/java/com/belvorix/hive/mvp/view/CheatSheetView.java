package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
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

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getFragment();
}
