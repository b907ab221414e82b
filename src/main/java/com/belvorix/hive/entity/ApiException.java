/*
 * IOException that carries a numeric server response code, readable through its getter; one
 * constructor also takes a message.
 */
package com.belvorix.hive.entity;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * Error returned by the server, carrying its response code.
 */
public final class ApiException extends IOException {

    private final int responseCode;

    public final int getResponseCode() {
        return this.responseCode;
    }

    public ApiException(int responseCode) {
        this.responseCode = responseCode;
    }

    public ApiException(int responseCode, String message) {
        super(message);
        // Rejects a null message with a Kotlin runtime exception, after the superclass has already
        // stored it.
        Intrinsics.checkNotNullParameter(message, "message");
        this.responseCode = responseCode;
    }

}
