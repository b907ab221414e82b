/*
 * Statistics values for a single graph point, identified by statsOn.
 */
package com.belvorix.hive.entity

/**
 * Same fields as TSummaryStats plus statsOn, and all are read-only.
 */
data class TStatsGraphItem(
        val accuracy: Double,
        val experience: Int,
        val totalCount: Int,
        val totalEarnings: Double,
        val statsOn: Long,
        val confirmationAccepted: Int,
        val confirmationPending: Int,
        val confirmationRejected: Int
)
