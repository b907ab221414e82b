/*
 * Holds accuracy, experience and pass as fixed values, while earnings is the only field that can
 * be reassigned.
 */
package com.belvorix.hive.entity

data class BadgeTaskResultResponse(
    val accuracy: Double,
    var earnings: Double,
    val experience: Double,
    val pass: Boolean
)
