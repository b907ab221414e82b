/*
 * Wraps a single TRequestPaymentResult under the data field.
 */
package com.belvorix.hive.entity

data class RequestPaymentResponse(
    val data: TRequestPaymentResult
)
