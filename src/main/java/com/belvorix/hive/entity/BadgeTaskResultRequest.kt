/*
 * Holds a single practiceId string and nothing else.
 */
package com.belvorix.hive.entity

data class BadgeTaskResultRequest(
    val practiceId: String
)
