/*
 * Stores PayPal authorization details; paypalVerified is false unless explicitly set.
 */
package com.belvorix.hive.entity

data class PaypalAuth(
    val paymentAuthId: String?,
    val createdOn: String?,
    val moderatorId: String?,
    val paypalEmail: String?,
    val paypalVerified: Boolean=false,
)
