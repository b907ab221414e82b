/*
 * Holds a list of TStatDetail entries as one immutable response value.
 */
package com.belvorix.hive.entity

data class StatDetailsResponse(
    val stats: List<TStatDetail>
)
