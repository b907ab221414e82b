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
}
