package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.mvp.BaseView2;

/**
 * View half for LegalTermsView. Warnings and errors both arrive as LegalTerms.
 */
public interface LegalTermsScene extends BaseView2 {
  void showWarning(LegalTerms warning);

  void showError(LegalTerms error);

  /** Shows the terms that LegalTermsPresenter holds; null when none were passed. */
  void showTerms(LegalTerms legalTerms);

  /** Reports the accepted terms, with their accepted time set, back to the caller. */
  void showAccepted(LegalTerms legalTerms);
}
