/*
 * Pairs experience with multiplier as nullable floats, so either may be absent.
 */
package com.belvorix.hive.entity

data class ExperienceBreakdown(
        val experience: Float?,
        val multiplier: Float?
)
