/*
 * Callback view with one call, setIndex, that takes a single int.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView;

public interface IndexView extends BaseView {
  void setIndex(int rotationDegrees);
}
