package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

/**
 * moveCamera takes three doubles and a boolean, and no defaults helper is declared.
 */
public interface MapView extends BaseView2 {
  void moveCamera(double location, double index, double y, boolean objects);

  /**
   * The result presenter's name for moveCamera: accuracy, earnings, experience and the pass flag.
   */
  default void showResult(double accuracy, double earnings, double experience, boolean pass) {
    moveCamera(accuracy, earnings, experience, pass);
  }
}
