/*
 * Pairs a list of graph stat items with one TSummaryStats value.
 */
package com.belvorix.hive.entity

data class StatGraphDetailsResponse(
    val stats: List<TStatsGraphItem>,
    val summaryStats: TSummaryStats
)
