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
}
