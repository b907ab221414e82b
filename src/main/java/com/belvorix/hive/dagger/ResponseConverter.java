/*
 * Retrofit converter that reads a response body into a BaseResponse envelope with a delegate
 * converter and returns only its data field, or throws when the envelope reports an error.
 */
package com.belvorix.hive.dagger;

import com.belvorix.hive.entity.ApiException;
import com.belvorix.hive.entity.BaseResponse;

import java.io.IOException;

import retrofit2.Converter;

public final class ResponseConverter<T> implements Converter<okhttp3.ResponseBody, T> {

    /**
     * Parses the raw body into the envelope type carrying statusCode, message and data.
     */
    private final Converter<okhttp3.ResponseBody, BaseResponse<T>> converter;

    public ResponseConverter(Converter<okhttp3.ResponseBody, BaseResponse<T>> converter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(converter, "converter");
        this.converter = converter;
    }

    // Unwraps the response envelope and fails on a non-zero status code.
    @Override
    public T convert(okhttp3.ResponseBody responseBody) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        // Any IOException from parsing propagates unchanged to Retrofit.
        BaseResponse<T> response = this.converter.convert(responseBody);
        // Zero is the only success code. For example, statusCode 0 returns data, which may itself
        // be null, while statusCode 401 throws ApiException(401, message).
        if (response.statusCode != 0) {
            throw new ApiException(response.statusCode, response.message);
        } else {
            return response.data;
        }
    }
}
