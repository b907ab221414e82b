/*
 * Presenter contract for the payment setup screen, attached to a ConnectPaypalView. It reads
 * screen arguments, links or unlinks a PayPal account or bitcoin address, and exposes the stored
 * payment state. The default methods at the end only forward, unchanged, to readArguments,
 * updateBitcoinAddress and registerPaypal, so an implementation supplies just the abstract
 * methods.
 */
package com.belvorix.hive.mvp.scene;

import android.os.Bundle;

import com.belvorix.hive.entity.Bitcoin;
import com.belvorix.hive.entity.PaypalAuth;
import com.belvorix.hive.mvp.PresentedView;

public interface ConnectPaypalPresenter extends PresentedView<ConnectPaypalView> {
    String getWalletAddress();

    PaypalAuth getPaypalAuth();

    Bitcoin getBitcoin();

    void showWalletAddress(String bitcoinAddress);

    void hideLoading();

    void refreshBalance();

    void showTransaction(String txId, String bitcoinAddress, String displayAmount, String abi, int id);

    void restoreState(Bundle savedInstanceState);

    void registerPaypal(String firstNameStr, String lastNameStr, String emailStr, String country, int threshold);

    void updateBitcoinAddress(String bitcoinAddress);

    void unlinkBitcoin();

    void unlinkPaypal();

    void readArguments(Bundle args);

    String getPaymentMethod();

    /**
     * The payment screen's name for readArguments.
     */
    default void initialize(Bundle args) {
        // All argument reading lives in readArguments, and initialize adds no work of its own.
        readArguments(args);
    }

    /**
     * The payment screen's name for updateBitcoinAddress.
     */
    default void saveBitcoinAddress(String bitcoinAddress) {
        updateBitcoinAddress(bitcoinAddress);
    }

    /**
     * The payment screen's name for registerPaypal.
     */
    default void savePaymentSettings(String firstName, String lastName, String email, String paymentMethod, int threshold) {
        registerPaypal(firstName, lastName, email, paymentMethod, threshold);
    }
}
