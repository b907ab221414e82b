/*
 * Presents a LegalTermsScene: reads its arguments and saved state from Bundles, refreshes
 * everything, and handles acceptance through onAccept.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface LegalTermsView extends PresentedView<LegalTermsScene> {
  void refreshAll();

  void restoreInstanceState(Bundle savedInstanceState);

  /** Reads the LEGAL_TERMS entry that LegalTermsPresenter.createArguments stored. */
  void setArguments(Bundle bundle);

  void onAccept();
}
