package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

public interface TutorialPresenter extends PresentedView<TutorialView> {
  /**
   * Bound to TutorialView; the step is passed as a plain int.
   */
  void setStep(int i);

  void showRetry();

  void showSaved();

  // TutorialPresenterImpl's names for the tutorial's end: completed or skipped.
  void onTutorialComplete();

  void onTutorialSkip();

  // TutorialActivity's names: the step just finished (the next one to show), the end of the last
  // step, and leaving the tutorial early.
  void onNextStep(int step);

  void finishTutorial();

  void exitTutorial();
}
