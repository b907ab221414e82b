package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.mvp.PresentedView;

import java.util.List;

public interface GuidelinesPresenter extends PresentedView<GuidelinesView> {
  void onCarouselReady();

  void onCarouselScrolled();

  /**
   * Accepts guidelines of any element type, so restore is not tied to one Guideline parameter.
   */
  void restoreCarousel( Bundle bundle, List<? extends Guideline<?>> list);

  PagerPresenter getSelectionCounter();
}
