/*
 * Per-job statistics record that implements Serializable, so instances can pass through Java
 * serialization.
 */
package com.belvorix.hive.entity

import java.io.Serializable
import java.util.Date

/**
 * Only totalCount is a var, so it can change after construction.
 */
data class TStatDetail(
        val title: String,
        val jobId: Long,
        val accuracy: Double,
        val lastActive: Date,
        var totalCount: Int,
        val totalEarnings: Double
) : Serializable
