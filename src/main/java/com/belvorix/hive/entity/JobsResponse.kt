/*
 * Indexes TJob values by Long key; a Map keeps at most one job per key.
 */
package com.belvorix.hive.entity

data class JobsResponse(
    val jobs: Map<Long, TJob>
)
