package com.belvorix.hive.mvp.scene;

import android.app.Activity;
import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;

public interface SignUpView extends PresentedView<SignUpScene> {
    void shareContent(String action, String type, String data, String extras, ArrayList<String> addresses);

    void startActivity(Activity activity);

    /**
     * Takes requestCode then resultCode, the same order as Activity.onActivityResult.
     */
    void handleResult(int requestCode, int resultCode, Intent data);

    void finish();

    void showMain();

    void loginWithFacebook(Activity activity);

    void onHowDidYouFindClicked();

    void onCloseClicked();

    void register(String email, String password, String referral, String recaptchaCode, ArrayList<String> hiveWorkFoundReasonList);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The language field was tapped: the scene opens the language chooser.
     */
    void onLanguageClicked();

    /**
     * The landing screen's name for loginWithFacebook.
     */
    default void startSocialLogin(Activity activity) {
        loginWithFacebook(activity);
    }

    /**
     * The landing screen's name for onHowDidYouFindClicked.
     */
    default void onSignupFindClicked() {
        onHowDidYouFindClicked();
    }

    /**
     * The landing screen's name for register.
     */
    default void signup(String email, String password, String referral, String recaptchaCode, ArrayList<String> hiveWorkFoundReasonList) {
        register(email, password, referral, recaptchaCode, hiveWorkFoundReasonList);
    }
}
