/*
 * Response wrapper holding exactly one non-null TJob.
 */
package com.belvorix.hive.entity

data class GetJobResponse(
    val job: TJob
)
