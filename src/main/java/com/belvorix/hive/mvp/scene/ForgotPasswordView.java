package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface ForgotPasswordView extends BaseView2 {
    /**
     * Puts a PIN error message on the scene.
     */
    void showPinError(String message);

    /**
     * The presenter's name for showPinError: reports that the reset email went to this address.
     */
    default void showResetEmailSent(String email) {
        showPinError(email);
    }
}
