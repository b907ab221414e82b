package com.belvorix.hive.mvp.scene;

import androidx.fragment.app.Fragment;
import com.belvorix.hive.mvp.BaseView2;

public interface ConnectPaypalView extends BaseView2 {
    void showNotification(String signer, String account, String address);

    /**
     * The three badge counts come in order: gift, chat, then profile information.
     */
    void showBadgeCounts(int showGift, int showChat, int profileInformation);

    void showNoConnection();

    void setMenuState(boolean animate, boolean selected, boolean isChecked);

    void setToolbarVisibility(boolean visible, boolean animate);

    void setLoading(boolean visible);

    void hideKeyboard();

    void showHome();

    /**
     * The payment screen's names: app bar, bitcoin option, payout amount slider, PayPal details,
     * a finished save, the payment buttons and the linked accounts.
     */
    void setAppBarVisibility(boolean fromOnboarding, boolean inSettings);

    void setBitcoinIconVisible(boolean visible);

    void showAmount(int amount, int min, int max);

    void showProfileDetails(String firstName, String lastName, String email);

    void onSaveComplete();

    void setPaymentButtonsVisible(boolean paymentRequestEnabled, boolean verified, boolean aboveThreshold);

    void showPaymentDetails();

    /**
     * The presenter's name for setAppBarVisibility.
     */
    default void configure(boolean fromOnboarding, boolean inSettings) {
        setAppBarVisibility(fromOnboarding, inSettings);
    }

    /**
     * The presenter's name for setBitcoinIconVisible: whether bitcoin payouts are offered.
     */
    default void showAnnouncement(boolean bitcoinPaymentsEnabled) {
        setBitcoinIconVisible(bitcoinPaymentsEnabled);
    }

    /**
     * The presenter's name for showAmount: the current threshold and the selectable range.
     */
    default void showPayoutThreshold(int threshold, int min, int max) {
        showAmount(threshold, min, max);
    }

    /**
     * The presenter's name for showProfileDetails: the payout account's name and email.
     */
    default void showPaymentDetails(String firstName, String lastName, String email) {
        showProfileDetails(firstName, lastName, email);
    }

    /**
     * The presenter's name for setPaymentButtonsVisible.
     */
    default void showPaymentRequestState(boolean paymentRequestEnabled, boolean verified, boolean aboveThreshold) {
        setPaymentButtonsVisible(paymentRequestEnabled, verified, aboveThreshold);
    }

    /**
     * After a PayPal account is linked the screen finishes its save.
     */
    default void onPaypalLinked() {
        onSaveComplete();
    }

    /**
     * After a bitcoin address is linked the screen finishes its save.
     */
    default void onBitcoinLinked() {
        onSaveComplete();
    }

    /**
     * The presenter's name for showPaymentDetails(): the screen reads the loaded payment state.
     */
    default void onProfileLoaded() {
        showPaymentDetails();
    }

  // Members that the screen implementing this view declares.

  void hideProgress();

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getFragment();
}
