package com.belvorix.hive.ui.contract;

import com.belvorix.hive.core.uimodel.Payroll;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.presenter.PayrollCallbacks;

import java.util.List;

/**
 * Payroll list and payroll detail screens, as driven by PayrollPresenter and PayrollPresenter2.
 */
public interface PayrollView extends BaseView2 {
    void showPayrolls(List<Payroll> payrolls, PayrollCallbacks callbacks);

    void showPayroll(Payroll payroll);

    void showPayrollDetail(Payroll payroll);

    void showProfile(Profile profile);

    void setPayoutOptions(boolean paymentRequestEnabled, boolean verified, boolean canPayout);

    void showMessage(String message);

    /** Asks the user to link PayPal before payment paymentId can be paid out. */
    void linkPaypal(long paymentId);

    /** Same prompt from the detail screen, for payroll payrollId. */
    void showPaypalAuthRequired(long payrollId);
}
