package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

public interface LoginPresenter extends PresentedView<LoginScene> {
    void openAccount();

    /**
     * Details arrive as username, phone, then password, all plain strings.
     */
    void showAccountDetails(String username, String phone, String password);
}
