package com.belvorix.hive.mvp.scene;

import android.app.Activity;
import com.belvorix.hive.mvp.BaseView2;

public interface SignUpScene extends BaseView2 {
    void showSkip();

    void showPage(String selectedValue);

    void completeOnboarding();

    /**
     * The rationale gets the permissions as an array plus one name.
     */
    void showPermissionRationale(String[] permission, String name);

    void showIntro();

    void showNext();

    /**
     * The landing screen's names for the language field, the how-did-you-find dialog, the intro and
     * a restart in a new language.
     */
    void showSelectedLanguage(String selectedLanguage);

    void showSignupFindDialog();

    void onSignupReasonsSelected(String[] signupReasonList, String otherCustomText);

    void openIntro();

    void refreshSignupReasonText();

    void restartActivity();

    /**
     * The presenter's name for showSelectedLanguage.
     */
    default void showLanguage(String selectedLanguage) {
        showSelectedLanguage(selectedLanguage);
    }

    /**
     * The presenter's name for openIntro: onboarding starts after a sign-up or Facebook login.
     */
    default void openOnboarding() {
        openIntro();
    }

    /**
     * The presenter's name for onSignupReasonsSelected: opens the how-did-you-find dialog with
     * the reasons and the free text.
     */
    default void openHowDidYouFind(String[] reasons, String otherReasonText) {
        onSignupReasonsSelected(reasons, otherReasonText);
    }

    /**
     * The presenter's name for restartActivity: the language changed while the screen was away.
     */
    default void onLanguageChanged() {
        restartActivity();
    }

    void initViews();

    void close();

  // The screen that implements this view, as its own type (the screen returns itself).

  Activity getHostActivity();
}
