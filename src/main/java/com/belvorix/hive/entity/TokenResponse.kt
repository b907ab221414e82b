/*
 * Wraps a single token string, the only field, which cannot be null.
 */
package com.belvorix.hive.entity

data class TokenResponse(
    val token: String
)
