/*
 * Unlink request whose only field, paymentMethod, defaults to "paypal" when omitted.
 */
package com.belvorix.hive.entity

data class PaypalUnlinkRequest(
    val paymentMethod: String="paypal",
)
