/*
 * Splits an amount into work, referrer, referree and bonus parts, each defaulting to zero.
 */
package com.belvorix.hive.entity

data class AmountBreakdown(
    val work: Float = 0f,
    val referrer: Float = 0f,
    val referree: Float = 0f,
    val bonus: Float = 0f
)
