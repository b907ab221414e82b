package com.belvorix.hive.ui.contract;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter side of the payroll screens (PayrollPresenter for the list, PayrollPresenter2 for the
 * detail).
 */
public interface PayrollContract extends PresentedView<PayrollView> {
    /** Reads the screen arguments; the list screen has none, so by default nothing is read. */
    default void restoreState(Bundle bundle) {
    }

    void retryPayment(long payrollId);
}
