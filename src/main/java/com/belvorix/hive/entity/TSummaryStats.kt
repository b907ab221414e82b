/*
 * Summary statistics with accuracy, experience, counts, earnings and confirmation tallies split
 * into accepted, pending and rejected.
 */
package com.belvorix.hive.entity

data class TSummaryStats(
        val accuracy: Double,
        val experience: Int,
        val totalCount: Int,
        val totalEarnings: Double,
        val confirmationAccepted: Int,
        val confirmationPending: Int,
        val confirmationRejected: Int
)
