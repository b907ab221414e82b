package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.mvp.BaseView2;

public interface GuidelinesView extends BaseView2 {
  /**
   * Returns a boxed Integer, so callers must handle null before unboxing.
   */
  Integer getCurrentPosition();

  void loadCarousel();

  void updateItem(Guideline<?> guideline, int i, int i2, boolean z);

  /**
   * The presenter's name for updateItem: shows the guideline of a page, with the page number, the
   * page count and whether it is the last page with practice tasks.
   */
  default void showGuideline(Guideline<?> guideline, int page, int pageCount, boolean hasContent) {
    updateItem(guideline, page, pageCount, hasContent);
  }

  /**
   * Size of the pager in pixels, or null when there is none.
   */
  Integer getPagerSize();

  /**
   * Closes the guidelines.
   */
  void finish();

  // Members that the screen implementing this view declares.

  void close();

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getSelf();

  Integer getCardWidth();
}
