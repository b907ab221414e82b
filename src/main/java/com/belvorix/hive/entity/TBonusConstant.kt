/*
 * Holds two immutable weekly bonus values: a Double limit and a Long minimum accuracy threshold.
 */
package com.belvorix.hive.entity

data class TBonusConstant (
    val weeklyBonusLimit: Double,
    val weeklyBonusMinAccuracyThresold: Long
)
