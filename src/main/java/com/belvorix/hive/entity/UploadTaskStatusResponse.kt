/*
 * Upload result with a correct flag, a mutable list of status strings and the practice id.
 */
package com.belvorix.hive.entity

data class UploadTaskStatusResponse(
        val correct: Boolean,
        var correctStatus: MutableList<String>,
        val practiceId: String
)
