/*
 * Groups experience and accuracy values, their multipliers and a total multiplier; every scalar is
 * nullable, but both breakdown lists are required.
 */
package com.belvorix.hive.entity

data class Multiplier(
    val experience: String?,
    val accuracy: Double?,
    val experienceMultiplier: Double?,
    val accuracyMultiplier: Double?,
    val totalMultiplier: Double?,
    val accuracyBreakdown: List<AccuracyBreakdown>,
    val experienceBreakdown: List<ExperienceBreakdown>
)
