/*
 * Legal terms text paired with its integer version number.
 */
package com.belvorix.hive.entity

data class TLegalTerms(
    val legalTerms: String,
    val version: Int
)
