/*
 * Holds sign-up data: credentials with a confirmation password, contact details, terms acceptance
 * and a referral code, all non-null.
 */
package com.belvorix.hive.entity

data class RegisterRequest(
    val email: String,
    val password: String,
    val confirmPassword: String,
    val fullname: String,
    val address: String,
    val country: String,
    val phoneNumber: String,
    val termsOfService: Boolean,
    val referralCode: String
)
