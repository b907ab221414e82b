package com.belvorix.hive.mvp.view;

import android.app.Activity;
import com.belvorix.hive.mvp.BaseView2;

/**
 * Back, next and skip arrive as separate callbacks alongside finish.
 */
public interface TutorialView extends BaseView2 {
  void finish();

  void onBackClicked();

  void onNextClicked();

  void onSkipClicked();

  void showFirstStep();

  void showSecondStep();

  void showThirdStep();

  // The screen that implements this view, as its own type (the screen returns itself).

  Activity getHostView();
}
