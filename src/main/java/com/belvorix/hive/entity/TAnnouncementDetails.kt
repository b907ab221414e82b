/*
 * Holds one announcement's enabled flag, nullable time strings and a string-keyed TLangauageData
 * map.
 */
package com.belvorix.hive.entity

data class TAnnouncementDetails(
    val id: Int,
    val createdOn: String?,
    val startTime: String?,
    val endTime: String?,
    val enabled: Boolean,
    val languageData: HashMap<String, TLangauageData>?
)
