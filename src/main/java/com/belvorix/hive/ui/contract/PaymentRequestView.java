package com.belvorix.hive.ui.contract;

import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.mvp.ProgressState;

/**
 * The screen that shows the signed-in profile, its balance and the payment request button, as
 * PaymentRequestPresenter drives it.
 */
public interface PaymentRequestView extends BaseView2 {
    void showLoggedIn(Profile currentUser);

    void showLoggedOut();

    void showProfile(Profile profile);

    void showProfileLoading();

    void showEmptyProfile();

    /** Called once, after the first profile load. */
    void onProfileReady();

    /** Shown when the profile was last viewed on an earlier day. */
    void showDailyReminder();

    /**
     * The date arrives already formatted as text.
     */
    void showLatestNotificationDate(String date);

    /**
     * Three separate flags: whether payment requests are on at all, whether the profile is
     * verified, and whether the button may be pressed.
     */
    void updatePaymentRequest(boolean paymentRequestEnabled, boolean verified, boolean requestButtonEnabled);

    // showDialog(ProgressState) and hideDialog() come from BaseView2.

    void showPaymentResult(String message);

    /** Leaves for the landing (sign-in) screen, after a logout. */
    void openLanding();

    /** Opens the app's store page, for an update. */
    void openMarketPage();

    void showNoAnnouncement();

    /**
     * showNoAnnouncement is the separate call for when there is nothing to show.
     */
    void showAnnouncements(java.util.List<com.belvorix.hive.core.uimodel.AnnouncementDetails> announcements);
}
