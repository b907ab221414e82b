/*
 * The presenter for BonusHistoryPresenter screens: it exposes the bonus history list and restores
 * state from a Bundle.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.entity.TBonusHistory;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;

public interface BonusHistoryView extends PresentedView<BonusHistoryPresenter> {
  ArrayList<TBonusHistory> getBonusHistory();

  void restoreState( Bundle bundle);
}
