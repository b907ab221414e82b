package com.belvorix.hive.presenter;

import com.belvorix.hive.core.uimodel.Payroll;

/**
 * Actions a payroll row hands back to PayrollPresenter: ask for a payout of one payment, or open
 * the detail of one payroll entry.
 */
public interface PayrollCallbacks {
    void onPayoutRequested(long paymentId);

    void onPayrollDetailRequested(Payroll payroll);
}
