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

  /**
   * The presenter's name for restoreCarousel: reads the start page and keeps the guidelines.
   */
  default void initialize(Bundle bundle, List<? extends Guideline<?>> guidelines) {
    restoreCarousel(bundle, guidelines);
  }

  /**
   * The presenter's name for getSelectionCounter.
   */
  default PagerPresenter getPageSource() {
    return getSelectionCounter();
  }

  /**
   * The presenter's name for onCarouselReady: moves to the next page.
   */
  default void nextPage() {
    onCarouselReady();
  }

  /**
   * The presenter's name for onCarouselScrolled: moves to the previous page.
   */
  default void previousPage() {
    onCarouselScrolled();
  }
  // GuidelinesDialogFragment's names.
  /** initialize: the start page from the arguments, and the guidelines. */
  default void loadGuidelines(Bundle bundle, List<? extends Guideline<?>> guidelines) {
    initialize(bundle, guidelines);
  }
  /** nextPage. */
  default void onNextClicked() {
    nextPage();
  }
  /** previousPage. */
  default void onPreviousClicked() {
    previousPage();
  }
  /** getPageSource: the page numbers of the indicator strip. */
  default PagerPresenter getCardWidth() {
    return getPageSource();
  }
}
