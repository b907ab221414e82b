/*
 * Describes one badge; name, qualification job id and job type are required, while prerequisite
 * ids, reactivation date and text fields are nullable.
 */
package com.belvorix.hive.entity

import java.util.Date

data class TBadge(
    val id: Long,
    val name: String,
    val prerequisite: List<Long>?,
    val qualificationJobId: Long,
    val reactivationDate: Date?,
    val jobType: String,
    val key: String?,
    val type: String?,
    val level:Int?,
    val description:String?,
    val statusFormat:String?,
    val state: String?
)
