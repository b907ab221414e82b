/*
 * Holds one non-null message string; data-class equality compares only it.
 */
package com.belvorix.hive.entity

data class RetryPaymentResponse(
    val message: String
)
