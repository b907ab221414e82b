package com.belvorix.hive.core.uimodel;

/**
 * The outcome of a payment request as the server words it; only its message is kept.
 */
public final class RequestPaymentResult {
    private final String message;

    public RequestPaymentResult(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
