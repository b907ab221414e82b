package com.belvorix.hive.mvp.scene;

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
}
