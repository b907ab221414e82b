package com.belvorix.hive.app.home;

import com.belvorix.hive.ui.contract.PaymentRequestContract;

/**
 * Presenter of the home screen (MainActivity): session state, profile and balance refresh,
 * payment request, terms agreement, app update and announcements. PaymentRequestPresenter is it;
 * its view is MainView, which is a PaymentRequestView.
 */
public interface MainPresenter extends PaymentRequestContract {
    /**
     * Sign-in state, checked separately from profile completeness.
     */
    boolean isLoggedIn();

    boolean isProfileComplete();

    /** Marks the account as still needing setup (demographics); read by isProfileComplete. */
    void setRequiresSetup(boolean requiresSetup);

    void refreshProfile();

    void refreshBalance();

    void requestPayment();

    /**
     * Called when the terms dialog from MainView.showAgreementDialog is accepted.
     */
    void acceptAgreement();

    /** The user chose to update the app. */
    void requestUpdate();

    void openAnnouncements();

    /**
     * After logout the view is expected to leave through openLanding.
     */
    void logout();
}
