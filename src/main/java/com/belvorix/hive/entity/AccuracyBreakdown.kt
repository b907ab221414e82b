/*
 * Pairs a nullable accuracy with a nullable multiplier, so either may be absent.
 */
package com.belvorix.hive.entity

data class AccuracyBreakdown(
    val accuracy: Float?,
    val multiplier: Float?
)
