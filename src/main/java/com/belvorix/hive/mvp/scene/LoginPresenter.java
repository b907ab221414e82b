package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

public interface LoginPresenter extends PresentedView<LoginScene> {
    void openAccount();

    /**
     * Details arrive as username, phone, then password, all plain strings.
     */
    void showAccountDetails(String username, String phone, String password);

    void login(String email, String password, String captchaToken);

    void onCloseClicked();

    /**
     * The language field was tapped: the scene opens the language chooser.
     */
    void onLanguageClicked();
}
