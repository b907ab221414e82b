/*
 * Presenter contract for the forgot-password flow, attached to a ForgotPasswordView.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

public interface ForgotPasswordListener extends PresentedView<ForgotPasswordView> {
    void showPinScreen(String userName);

    void sendResetEmail(String email);
}
