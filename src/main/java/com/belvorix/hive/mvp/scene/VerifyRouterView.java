package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter bound to ErrorView; openVerification takes a token and a URL.
 */
public interface VerifyRouterView extends PresentedView<ErrorView> {
    void openVerification(String token, String url);

    /**
     * The password presenter's name for openVerification: sends the old and the new password.
     */
    default void changePassword(String oldPassword, String newPassword) {
        openVerification(oldPassword, newPassword);
    }
}
