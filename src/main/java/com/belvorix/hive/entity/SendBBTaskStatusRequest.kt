/*
 * Request data for one media item, with Box status values and a duration.
 */
package com.belvorix.hive.entity

import com.belvorix.hive.core.uimodel.LegalTermsInfo

/**
 * legalTermInfo defaults to null, so callers may omit it.
 */
data class SendBBTaskStatusRequest(
    val mediaId: String,
    var status: List<Box>,
    var duration: Double,
    var nothingToBound: Boolean,
    var skip: Boolean,
    var legalTermInfo: LegalTermsInfo? = null
)
