package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Bound to SettingsPresenter; only adds restore from a saved Bundle.
 */
public interface SettingsView extends PresentedView<SettingsPresenter> {
  void restoreState( Bundle bundle);

  /**
   * The label menu presenter's name for restoreState: reads the launch arguments.
   */
  default void readArguments(Bundle arguments) {
    restoreState(arguments);
  }
}
