package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface ForgotPasswordView extends BaseView2 {
    /**
     * Puts a PIN error message on the scene.
     */
    void showPinError(String message);
}
