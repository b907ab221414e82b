/*
 * Lists what the payment request screen asks of its presenter: checking the login and loading the
 * profile, loading notifications, requesting a payment, and checking demographics and signature.
 */
package com.belvorix.hive.ui.contract;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter side of PaymentRequestView.
 */
public interface PaymentRequestContract extends PresentedView<PaymentRequestView> {
    void checkLogin();

    void refreshProfile();

    void onFetchProfile();

    void onEmptyProfile();

    void loadNotifications();

    void requestPayment();

    void markProfileViewed();

    boolean isDemographicsComplete();

    boolean isSignatureRequired();

    void setSignatureRequired(boolean value);
}
