package com.belvorix.hive.app.home;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter of the home screen (MainActivity): session state, profile and balance refresh,
 * payment request, terms agreement, app update and announcements.
 */
public interface MainPresenter extends PresentedView<MainView> {
    boolean isLoggedIn();

    boolean isProfileComplete();

    /** Marks the account as still needing setup (demographics); read by isProfileComplete. */
    void setRequiresSetup(boolean requiresSetup);

    void refreshProfile();

    void refreshBalance();

    void requestPayment();

    void acceptAgreement();

    /** The user chose to update the app. */
    void requestUpdate();

    void openAnnouncements();

    void logout();
}
