/*
 * Request data for one media item, with string statuses, a duration and two boolean flags.
 */
package com.belvorix.hive.entity

import com.belvorix.hive.core.uimodel.LegalTermsInfo

/**
 * legalTermInfo defaults to null when omitted.
 */
data class SendTranscriptionTaskStatusRequest(
    val mediaId: String,
    var status: List<String>,
    var duration: Double,
    var nothingToTranscribe: Boolean,
    var skip: Boolean,
    var legalTermInfo: LegalTermsInfo? = null
)
