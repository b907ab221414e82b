/*
 * Splash view callbacks: hide a dialog, show success or failure, and open the main, language or
 * login screen.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface SplashView extends BaseView2 {

    void hideDialog();

    void showFailure();

    void showSuccess();

    void openMainScreen();

    void openLanguageScreen();

    void openLoginScreen();
}
