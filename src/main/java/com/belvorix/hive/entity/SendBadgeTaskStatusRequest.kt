package com.belvorix.hive.entity

/**
 * Badge-level task status
 */
data class SendBadgeTaskStatusRequest(
    val jobId: Long,
    var status: List<String>,
    val taskId: String,
    val statusFormat: String,
    var practiceId: String
)
