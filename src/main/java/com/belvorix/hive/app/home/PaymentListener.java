/*
 * Callback pair reporting the outcome of a payment: success or failure.
 */
package com.belvorix.hive.app.home;

public interface PaymentListener {

    public void onSuccess();
    public void onFailure();
}
