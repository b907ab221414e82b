package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface LoginScene extends BaseView2 {
    /**
     * Rating is shown with a tag and then cancelled or submitted.
     */
    void showRating(String tag);

    void cancelReview();

    void submitReview();

    /**
     * The login screen's names: the language field text, the language chooser and the main screen.
     */
    void setSelectedLanguage(String selectedLanguage);

    void showLanguageDialog();

    void navigateToHome();

    /**
     * The presenter's name for setSelectedLanguage.
     */
    default void showLanguage(String selectedLanguage) {
        setSelectedLanguage(selectedLanguage);
    }

    /**
     * The presenter's name for navigateToHome: opens the main screen after a login.
     */
    default void openMain() {
        navigateToHome();
    }

    void close();

  // The screen that implements this view, as its own type (the screen returns itself).

  LoginScene getMvpView();
}
