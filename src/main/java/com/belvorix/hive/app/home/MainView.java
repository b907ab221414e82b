package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.AnnouncementDetails;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.ui.contract.PaymentRequestView;

import java.util.List;

/**
 * The home screen (MainActivity) as MainPresenter drives it: the drawer header with profile and
 * payment buttons, the agreement and update prompts, announcements, and routing to the landing
 * screen or the last screen.
 */
public interface MainView extends BaseView, BaseView2, PaymentRequestView {
    MainView getView();

    /** Shows the terms dialog; accepting it calls MainPresenter.acceptAgreement. */
    void showAgreementDialog();

    /** Leaves for the landing (sign-in) screen, after a logout. */
    void openLanding();

    void restoreLastScreen();

    void showHomeOrLogin();

    void onAccountRequiresSetup();

    void bindProfile(Profile profile);

    /**
     * The flags arrive from updatePaymentRequest by position: paymentRequestEnabled lands in
     * paypalSetup, verified in hasBitcoinAddress, and requestButtonEnabled in canRequestPayment.
     */
    void updatePaymentButtons(boolean paypalSetup, boolean hasBitcoinAddress, boolean canRequestPayment);

    void onPaymentRequested(String message);

    void setHamburgerUnread(boolean hasUnRead);

    /** Opens the app's store page, for an update. */
    void openMarketPage();

    void enableAnnouncementMenu();

    void showNoAnnouncement();

    void showAnnouncements(List<AnnouncementDetails> announcements);

    // PaymentRequestPresenter (the home screen's presenter) names the same actions as follows.

    /** The signed-in state is known: route to jobs, or to the settings tab a signed-out user gets. */
    @Override
    default void showLoggedIn(Profile currentUser) {
        // Signed in and signed out take the same route, and the profile argument is not used.
        showHomeOrLogin();
    }

    @Override
    default void showLoggedOut() {
        showHomeOrLogin();
    }

    @Override
    default void showProfile(Profile profile) {
        bindProfile(profile);
    }

    /**
     * The home screen has no profile spinner: the drawer header keeps the last profile until
     * bindProfile replaces it.
     */
    @Override
    default void showProfileLoading() {
    }

    /** A profile without its details means the account still needs setting up. */
    @Override
    default void showEmptyProfile() {
        onAccountRequiresSetup();
    }

    /** The first profile load decides which screen the home screen opens on. */
    @Override
    default void onProfileReady() {
        restoreLastScreen();
    }

    /**
     * Once a day (the profile was last viewed on an earlier day) the terms are shown again; agreeing
     * records the view (MainPresenter.acceptAgreement).
     */
    @Override
    default void showDailyReminder() {
        showAgreementDialog();
    }

    /** There is a notification: the drawer icon shows the unread mark. */
    @Override
    default void showLatestNotificationDate(String date) {
        // The date is not used. Every call sets the unread mark, and this method never clears it.
        setHamburgerUnread(true);
    }

    /** The request button shows only when payments are enabled, the account is verified and the balance is over the threshold. */
    @Override
    default void updatePaymentRequest(boolean paymentRequestEnabled, boolean verified, boolean requestButtonEnabled) {
        updatePaymentButtons(paymentRequestEnabled, verified, requestButtonEnabled);
    }

    @Override
    default void showPaymentResult(String message) {
        // The result message is passed on unchanged.
        onPaymentRequested(message);
    }
}
