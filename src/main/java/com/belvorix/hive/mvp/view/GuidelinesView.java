package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.mvp.BaseView2;

public interface GuidelinesView extends BaseView2 {
  /**
   * Returns a boxed Integer, so callers must handle null before unboxing.
   */
  Integer getCurrentPosition();

  void loadCarousel();

  void updateItem(Guideline<?> guideline, int i, int i2, boolean z);
}
