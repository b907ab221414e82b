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
}
