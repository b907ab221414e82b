package com.belvorix.hive.entity

/**
 * Badge-level status for Transcription Task
 */
data class SendTranscriBadgeTaskStatusRequest(
    val jobId: Long,
    var status: List<String>,
    val taskId: String,
    val statusFormat: String,
    var practiceId: String
)
