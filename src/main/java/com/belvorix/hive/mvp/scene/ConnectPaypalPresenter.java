package com.belvorix.hive.mvp.scene;

import android.os.Bundle;

import com.belvorix.hive.entity.Bitcoin;
import com.belvorix.hive.entity.PaypalAuth;
import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter for ConnectPaypalView that exposes wallet address, PayPal auth and Bitcoin data, and
 * shows transactions.
 */
public interface ConnectPaypalPresenter extends PresentedView<ConnectPaypalView> {
    String getWalletAddress();

    PaypalAuth getPaypalAuth();

    Bitcoin getBitcoin();

    void showWalletAddress(String bitcoinAddress);

    void hideLoading();

    void refreshBalance();

    void showTransaction(String txId, String bitcoinAddress, String displayAmount, String abi, int id);

    void restoreState(Bundle savedInstanceState);
}
