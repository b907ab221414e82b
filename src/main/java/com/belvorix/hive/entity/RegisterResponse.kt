/*
 * Pairs a Profile with a token string; neither field is nullable.
 */
package com.belvorix.hive.entity

data class RegisterResponse(
    val profile: Profile,
    val token: String
)
