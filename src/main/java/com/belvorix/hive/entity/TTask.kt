package com.belvorix.hive.entity

import com.google.gson.JsonElement

/**
 * Only id is required; every other field is nullable, so readers must handle null for each.
 * expires alone has a default and may be omitted at construction, leaving it null. statusToEdit is
 * typed JsonElement.
 */
data class TTask(
        val id: String,
        val taskUnits: Int?,
        val statusFormat: String?,
        val payment: Double?,
        val postedOn: String?,
        val jobId: Long?,
        val textHtml: String?,
        val labelData: String?,
        val delay: Double?,
        val media: List<TMedia>?,
        val text_data: String?,
        val staticObjects: ArrayList<Box>?,
        val focus: ArrayList<Focus>?,
        val labelDataList: ArrayList<TLabelData>?,
        val statusToEdit: JsonElement?,
        val expires: Long? = null,
        val taskDescriptionTranslations: HashMap<String, TTaskDescriptionTranslation>?
)
