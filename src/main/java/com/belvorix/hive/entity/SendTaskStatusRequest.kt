/*
 * Request data for one media item, with string statuses, a duration and optional legal terms.
 */
package com.belvorix.hive.entity

import com.belvorix.hive.core.uimodel.LegalTermsInfo

data class SendTaskStatusRequest(
    val mediaId: String,
    var status: List<String>,
    var duration: Double,
    var legalTermInfo: LegalTermsInfo? = null
)
