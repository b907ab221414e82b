package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface ProfileScreenPresenter extends BaseView2 {
  void onDateChanged(long j);

  /**
   * Three independent flags in fixed order. Swapping arguments still compiles but changes the
   * meaning.
   */
  void setFormState(boolean z, boolean z2, boolean z3);

  void showFilterOptions(List<Payroll> list, DateSelectionListener dateSelectionListener);

  void showName(String str);

  void showProfile(Profile profile);

  void showSelectedProfile(Payroll payroll);

  /** The payroll presenter's name for showFilterOptions: the rows call back into the listener. */
  default void showPayrolls(List<Payroll> payrolls, DateSelectionListener callbacks) {
    showFilterOptions(payrolls, callbacks);
  }

  /** The payroll presenter's name for showSelectedProfile: opens the payroll's detail dialog. */
  default void showPayrollDetail(Payroll payroll) {
    showSelectedProfile(payroll);
  }

  /** The payroll presenter's name for setFormState, in the same order (all three show withdraw). */
  default void setPayoutOptions(boolean paymentRequestEnabled, boolean verified, boolean canPayout) {
    setFormState(paymentRequestEnabled, verified, canPayout);
  }

  /** The payroll presenter's name for onDateChanged (judged by the dialog: it asks to add payment details). */
  default void linkPaypal(long paymentId) {
    onDateChanged(paymentId);
  }

  /** The payroll presenter's name for showName (judged: it shows the retry-success dialog). */
  default void showMessage(String message) {
    showName(message);
  }
}
