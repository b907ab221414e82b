/*
 * Request body carrying the five profile fields a user can change.
 */
package com.belvorix.hive.entity

data class UpdateProfileRequest(
    val email: String,
    val fullname: String,
    val address: String,
    val country: String,
    val phoneNumber: String
)
