package com.belvorix.hive.mvp.form;

import com.belvorix.hive.mvp.PresentedView;

public interface ContactUsContract extends PresentedView<ContactUsView> {
    /**
     * Three positional strings; swapped arguments still compile.
     */
    void showPaymentMethod(String codeName, String username, String password);

    // Called on settings.ContactUsPresenter under this name.
    void submitContactUs(String name, String email, String message);

    /**
     * The contact screen's name for submitContactUs.
     */
    default void sendFeedback(String name, String email, String message) {
        submitContactUs(name, email, message);
    }
}
