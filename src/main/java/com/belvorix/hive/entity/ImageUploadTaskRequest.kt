/*
 * Request pairing a media ID with a list of status strings; both properties are reassignable vars.
 */
package com.belvorix.hive.entity

data class ImageUploadTaskRequest(
    var mediaId: String,
    var status: List<String>
)
