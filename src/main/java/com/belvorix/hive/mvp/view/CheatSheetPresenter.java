/*
 * Binds to a CheatSheetView and restores its state from a saved Bundle.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface CheatSheetPresenter extends PresentedView<CheatSheetView> {
  void restoreState(Bundle state);
}
