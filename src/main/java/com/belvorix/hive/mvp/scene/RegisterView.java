/*
 * Presenter contract for the sign-up form, attached to a RegisterScene. The stored form state is a
 * single CodeName. The default methods give that state and register the form's own names.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.PresentedView;

public interface RegisterView extends PresentedView<RegisterScene> {
    CodeName getAddress();

    void showAddress(CodeName address);

    void showPaymentDetails(String first, String last, String address, String city, String state, String postcode, String country);

    void register(String name, String email, String phone, String address, String country, String password, String referral);

    void setRegisterFormState(CodeName registerFormState);

    CodeName getRegisterFormState();

    /**
     * The sign-up form's name for the stored form state: the country chosen in the picker.
     */
    default CodeName getSelectedCountry() {
        // The selected country and the form state are the same stored value, so setting it under
        // either name changes what both getters return.
        return getRegisterFormState();
    }

    default void setSelectedCountry(CodeName country) {
        setRegisterFormState(country);
    }

    /**
     * The sign-up form's name for register.
     */
    default void signup(String name, String email, String phone, String address, String country, String password, String referral) {
        register(name, email, phone, address, country, password, referral);
    }
}
