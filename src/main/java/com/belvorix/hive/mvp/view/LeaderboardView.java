/*
 * Presents a LeaderboardScene and restores its state from a saved Bundle.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface LeaderboardView extends PresentedView<LeaderboardScene> {

  void restoreState(Bundle state);
}
