package com.belvorix.hive.dagger;

import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.entity.BaseResponse;

import java.io.IOException;

import m.e_2;

/**
 * Turns a body into the data of its BaseResponse envelope, so callers get T or an ApiException.
 */
public final class ResponseConverter<T> implements e_2<i.d0, T> {

    private final e_2<i.d0, BaseResponse<T>> converter;

    /**
     * The given converter decodes the whole envelope; this class only inspects its status.
     */
    public ResponseConverter(e_2<i.d0, BaseResponse<T>> converter) {
        h.p.c.i_2.e(converter, "converter");
        this.converter = converter;
    }

    // Unwraps the response envelope and fails on a non-zero status code.
    @Override
    public T a(i.d0 responseBody) throws IOException {
        h.p.c.i_2.e(responseBody, "responseBody");
        BaseResponse<T> response = this.converter.a(responseBody);
        // Status 0 is the only success; any other code, negative too, becomes an ApiException
        // carrying the server message.
        if (response.statusCode != 0) {
            throw new ApiException(response.statusCode, response.message);
        } else {
            // Data is returned as decoded, so on status 0 it may still be null.
            return response.data;
        }
    }
}
