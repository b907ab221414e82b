/*
 * Holds one optional Multiplier for each of categorization, annotation and transcription.
 */
package com.belvorix.hive.entity

data class Multipliers (
    val categorization: Multiplier?,
    val annotation: Multiplier?,
    val transcription: Multiplier?
)
