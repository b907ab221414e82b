/*
 * Immutable data class holding one message string for a payment retry result.
 */
package com.belvorix.hive.entity

data class TRetryPaymentResult(val message: String)
