package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.mvp.BaseView2;

/**
 * View half for SelectionView. showRecord takes a long id.
 */
public interface RecordView extends BaseView2 {
  void showHeadingText(String locus);

  void showRecord(long id);

  void showBanner(Payroll payroll);

  /** The payroll detail presenter's name for showBanner: shows the payroll's fields. */
  default void showPayroll(Payroll payroll) {
    showBanner(payroll);
  }

  /** The detail presenter's name for showHeadingText ("error" shows the error layout, else success). */
  default void showMessage(String message) {
    showHeadingText(message);
  }

  /** The detail presenter's name for showRecord (judged: both ask to add payment details for an id). */
  default void showPaypalAuthRequired(long payrollId) {
    showRecord(payrollId);
  }
}
