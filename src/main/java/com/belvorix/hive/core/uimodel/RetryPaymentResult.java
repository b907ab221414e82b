package com.belvorix.hive.core.uimodel;

/**
 * The outcome of retrying a failed payment; only the server's message is kept.
 */
public final class RetryPaymentResult {
    private final String message;

    public RetryPaymentResult(String message) {
        this.message = message;
    }
}
