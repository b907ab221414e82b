/*
 * Carries login credentials and a recaptcha code; overEighteen is true unless a caller passes
 * false.
 */
package com.belvorix.hive.entity

data class LoginRequest(
    val email: String,
    val password: String,
    val recaptchaCode: String,
    val overEighteen: Boolean = true
)
