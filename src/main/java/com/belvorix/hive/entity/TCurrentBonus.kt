/*
 * Holds the figures, requirements, tier and status of one bonus period; only earning may be null.
 */
package com.belvorix.hive.entity

import java.util.Date

/**
 * Accuracy is a Float while both requirements are Strings, so a comparison needs a conversion.
 */
data class TCurrentBonus(
    val bonusId: Int,
    val accuracy: Float,
    val earning: String?,
    val startDate: Date,
    val endDate: Date,
    val bonusAmount: String,
    val accuracyRequirement: String,
    val earningsRequirement: String,
    val tier: Int,
    val status: String
)
