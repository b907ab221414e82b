package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Paired with MapView through the PresentedView type argument.
 */
public interface PlaybackIntentView extends PresentedView<MapView> {
  boolean isReadyToPlay();

  void handleIntent(Intent intent);

  long getStartTime();

  /**
   * The result presenter's name for handleIntent: reads the result extras.
   */
  default void readExtras(Intent intent) {
    handleIntent(intent);
  }

  /**
   * The result presenter's name for isReadyToPlay: whether the test was passed.
   */
  default boolean isPass() {
    return isReadyToPlay();
  }

  /**
   * The result presenter's name for getStartTime: the id of the job the result belongs to.
   */
  default long getJobId() {
    return getStartTime();
  }
}
