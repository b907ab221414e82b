package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.BaseView2;

public interface WeeklyBonusView extends BaseView2 {
  /**
   * The single trigger beyond the shared BaseView2 operations.
   */
  void loadBonuses();

  /**
   * The presenter's name for loadBonuses: the bonuses are loaded and can be read from the
   * presenter.
   */
  default void showBonuses() {
    loadBonuses();
  }

  // Members that the screen implementing this view declares.

  void renderContent();

  void onConnectionStateChanged(ProgressState data);

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getFragment();
}
