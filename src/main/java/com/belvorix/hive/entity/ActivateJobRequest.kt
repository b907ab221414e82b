/*
 * Carries a job id and a boolean value; field defaults to "moderator_enabled" and can be
 * reassigned, and abridged defaults to true.
 */
package com.belvorix.hive.entity

data class ActivateJobRequest(
    val jobId: Long,
    val value: Boolean,
    var field: String = "moderator_enabled",
    val abridged: Boolean = true
)
