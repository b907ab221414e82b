/*
 * Holds the old, new and confirmation passwords. Nothing here checks that the new and confirmation
 * values match.
 */
package com.belvorix.hive.entity

data class ChangePasswordRequest(
        val oldPassword: String,
        val newPassword: String,
        val confirmPassword: String
)
