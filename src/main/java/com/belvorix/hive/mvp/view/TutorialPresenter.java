package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

public interface TutorialPresenter extends PresentedView<TutorialView> {
  /**
   * Bound to TutorialView; the step is passed as a plain int.
   */
  void setStep(int i);

  void showRetry();

  void showSaved();
}
