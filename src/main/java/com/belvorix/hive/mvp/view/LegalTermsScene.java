package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.mvp.BaseView2;

/**
 * View half for LegalTermsView. Warnings and errors both arrive as LegalTerms.
 */
public interface LegalTermsScene extends BaseView2 {
  void showWarning(LegalTerms warning);

  void showError(LegalTerms error);
}
