/*
 * Referral entry with every field non-null; createdOn is a plain String.
 */
package com.belvorix.hive.entity

data class TReferral(
    val referrerBonus: Int,
    val fullname: String,
    val createdOn: String,
    val status: String
)
