package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView;

/**
 * Extends BaseView, not BaseView2 like the scene contracts.
 */
public interface TutorialActions extends BaseView {
  void resetTimer();

  void startTimer();

  void updateTimer(long appendImeisAdded, boolean min);

  void stopTimer();
}
