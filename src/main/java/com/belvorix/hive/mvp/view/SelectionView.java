/*
 * Presents a RecordView, taking a selected id and restoring saved Bundle state.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface SelectionView extends PresentedView<RecordView> {
  void setSelectedId(long paymentById);

  void restoreState(Bundle state);
}
