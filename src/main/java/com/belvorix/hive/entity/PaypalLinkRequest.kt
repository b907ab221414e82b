/*
 * Carries the code and state strings for a link request; both are required.
 */
package com.belvorix.hive.entity

data class PaypalLinkRequest(
    val code: String,
    val state: String
)
