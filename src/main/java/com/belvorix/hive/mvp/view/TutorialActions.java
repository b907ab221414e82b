package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView;

/**
 * Extends BaseView, not BaseView2 like the scene contracts.
 */
public interface TutorialActions extends BaseView {
  // The presenter's names (JobFeedPresenter's card listener implements these).
  void onTaskSelected(long id, boolean qualified);

  void onTutorialOpen();

  void onTutorialStart();

  void onTutorialSkip();

  /**
   * The cards' name for onTutorialSkip.
   */
  default void resetTimer() {
    onTutorialSkip();
  }

  /**
   * The cards' name for onTutorialStart: the feed is loaded afresh.
   */
  default void startTimer() {
    onTutorialStart();
  }

  /**
   * The job cards' name for onTaskSelected: a tapped job card (job id, qualified).
   */
  default void updateTimer(long appendImeisAdded, boolean min) {
    onTaskSelected(appendImeisAdded, min);
  }

  /**
   * A deactivated job's countdown ended: the feed is loaded afresh (onTutorialStart forces it).
   */
  default void stopTimer() {
    onTutorialStart();
  }

  /**
   * The tutorial card's add button: opens the tutorial.
   */
  default void addJob() {
    onTutorialOpen();
  }

  /**
   * The tutorial card's skip button.
   */
  default void skipTutorial() {
    onTutorialSkip();
  }
}
