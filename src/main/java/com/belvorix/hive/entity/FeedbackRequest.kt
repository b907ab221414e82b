/*
 * Pairs free-text feedback with an integer rating; no range is enforced here.
 */
package com.belvorix.hive.entity

data class FeedbackRequest(
        val feedback: String,
        val rating: Int
)
