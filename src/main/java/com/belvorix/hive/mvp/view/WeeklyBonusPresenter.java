package com.belvorix.hive.mvp.view;

import com.belvorix.hive.entity.TBonusConstant;
import com.belvorix.hive.entity.TBonusHistory;
import com.belvorix.hive.entity.TCurrentBonus;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;

/**
 * Bound to WeeklyBonusView; exposes constants, history and current bonuses, plus a refresh
 * trigger.
 */
public interface WeeklyBonusPresenter extends PresentedView<WeeklyBonusView> {
  TBonusConstant getBonusConstant();

  ArrayList<TBonusHistory> getBonusHistory();

  ArrayList<TCurrentBonus> getCurrentBonuses();

  void onRefresh();

  /**
   * The presenter's name for getBonusConstant.
   */
  default TBonusConstant getBonusConstants() {
    return getBonusConstant();
  }

  /**
   * The presenter's name for getCurrentBonuses.
   */
  default ArrayList<TCurrentBonus> getCurrentBonus() {
    return getCurrentBonuses();
  }

  /**
   * The presenter's name for onRefresh: loads the bonuses again.
   */
  default void loadBonus() {
    onRefresh();
  }

  /**
   * The weekly bonus screen's name for onRefresh: its retry buttons load the bonuses again.
   */
  default void fetchBonus() {
    onRefresh();
  }
}
