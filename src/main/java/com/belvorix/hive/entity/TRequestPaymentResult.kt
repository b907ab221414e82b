/*
 * Result of a payment request, carrying only a non-null message String.
 */
package com.belvorix.hive.entity

data class TRequestPaymentResult(
    val message: String
)
