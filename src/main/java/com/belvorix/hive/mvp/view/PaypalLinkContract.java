package com.belvorix.hive.mvp.view;

import com.belvorix.hive.entity.PaypalLinkRequest;
import com.belvorix.hive.mvp.PresentedView;

/**
 * Bound to PaypalLinkView; validation and linking are separate calls.
 */
public interface PaypalLinkContract extends PresentedView<PaypalLinkView> {

    String getPaypalEmail();

    void linkPaypal(PaypalLinkRequest paypalLinkRequest);

    /** The e-mail address kept from sign-in. */
    String getStoredEmail();

    /** True when the PayPal redirect reported the user refused access. */
    boolean isAccessDenied(String value);
}
