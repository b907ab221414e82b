package com.belvorix.hive.entity

/**
 * Error body of a failed (4xx) request: the server's status code and message, read by
 * RxErrorCallAdapter. A status code of 0 means the body carried no usable code.
 */
data class ApiError(
    val statusCode: Int,
    val message: String?
)
