/*
 * Holds one payment record's ids, email and names; every field is nullable.
 */
package com.belvorix.hive.entity

data class Payment(
    val id: Int?,
    val profileId: Int?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
)
