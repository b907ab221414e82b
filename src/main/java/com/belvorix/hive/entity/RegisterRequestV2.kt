/*
 * Holds a second sign-up shape: overEighteen defaults to true so callers may omit it, country may
 * be null, and howDidYouFindUs is a mutable ArrayList.
 */
package com.belvorix.hive.entity

data class RegisterRequestV2(
    val email: String,
    val password: String,
    val referralCode: String,
    val termsOfService: Boolean,
    val recaptchaCode: String,
    val country: String?,
    val fullname: String = "",
    val overEighteen: Boolean = true,
    val howDidYouFindUs: ArrayList<String>
)
