/*
 * Holds a nullable TTask list, a required status format string and optional TLegalTerms.
 */
package com.belvorix.hive.entity

data class GetTasksResponse(
    val objects: List<TTask>?,
    val statusFormat: String,
    val legalTerms: TLegalTerms?
)
