/*
 * Generic in T, pairing a list of TGuideline<T> with a practice id string.
 */
package com.belvorix.hive.entity

data class GetBadgeQualifiersResponse<T>(
        val qualifiers: List<TGuideline<T>>,
        val practiceId : String
)
