/*
 * Holds payout registration details; payoutThreshold defaults to 2 and stays mutable after
 * construction.
 */
package com.belvorix.hive.entity

data class RegisterPaypalRequest(
    val firstName: String,
    val lastName: String,
    val email: String,
    val paymentMethod: String?,
    var payoutThreshold: Int = 2
)
