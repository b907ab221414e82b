package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Bound to OpacityView; save and submit are enabled independently.
 */
public interface OpacityPresenter extends PresentedView<OpacityView> {
  void restoreState( Bundle bundle);

  void setSaveEnabled(boolean z);

  void setSubmitEnabled(boolean z);

  void showConfirmState(boolean z);

  void showCount(int i);

  void showIndex(int i);

  // Called on OverlaySettingsPresenter under these names: the overlay arguments, the two
  // opacities (0-100) and the visibility flags.
  void readArguments(Bundle extra);

  void setStaticAlpha(int value);

  void setRealAlpha(int value);

  void setHideStatic(boolean value);

  void setHideReal(boolean value);

  void setStaticOptions(boolean value);
  // BBOpacityFragment's names.
  /** readArguments: the overlay settings from the fragment's arguments. */
  default void loadSettings(Bundle arguments) {
    readArguments(arguments);
  }
  /** setStaticOptions: whether the static-box options are offered (the task has static boxes). */
  default void enableFilter(boolean enabled) {
    setStaticOptions(enabled);
  }
}
