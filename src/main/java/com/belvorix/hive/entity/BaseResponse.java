package com.belvorix.hive.entity;

/**
 * Holds the common fields of a server response.
 *
 * @param <T> type of the response payload
 */
public class BaseResponse<T> {

    /**
     * Status code reported in the response body, kept next to the message and the typed payload.
     */
    public int statusCode;
    public String message;
    public T data;

}
