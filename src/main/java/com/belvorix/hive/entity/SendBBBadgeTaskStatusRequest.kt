package com.belvorix.hive.entity

/**
 * Badge-level status for BB Task
 */
data class SendBBBadgeTaskStatusRequest(
    val jobId: Long,
    var status: List<Box>,
    val taskId: String,
    val statusFormat: String,
    var practiceId: String
)
