/*
 * Records one past bonus period, with accuracy, earnings and bonus kept as strings between two
 * dates.
 */
package com.belvorix.hive.entity

import java.util.Date

data class TBonusHistory(
    val accuracy: String,
    val earnings: String,
    val bonus: String,
    val startDate: Date,
    val endDate: Date
)
