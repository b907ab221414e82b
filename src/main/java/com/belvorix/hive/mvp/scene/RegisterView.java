package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter over RegisterScene that holds a CodeName address and shows payment details.
 */
public interface RegisterView extends PresentedView<RegisterScene> {
    CodeName getAddress();

    void showAddress(CodeName address);

    void showPaymentDetails(String first, String last, String address, String city, String state, String postcode, String country);

}
