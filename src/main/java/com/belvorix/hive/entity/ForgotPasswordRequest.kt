/*
 * Carries a single required email string and nothing else.
 */
package com.belvorix.hive.entity

data class ForgotPasswordRequest(
        val email: String
)
