/*
 * Holds a practice task with every field nullable; the type parameter T sets only the element type
 * of statusToEdit, and translations are keyed by String.
 */
package com.belvorix.hive.entity

import java.util.ArrayList
import java.util.HashMap

data class TPracticeTask<T>(
    val taskId: String?,
    val labelData: String?,
    val labelDataHtml: String?,
    val mediaUrl: String?,
    val textData: String?,
    val mediaType: String?,
    val staticObjects: ArrayList<Box>?,
    val focus: ArrayList<Focus>?,
    val labelDataList: ArrayList<TLabelData>?,
    val statusToEdit: ArrayList<T>?,
    val taskDescriptionTranslations: HashMap<String, TTaskDescriptionTranslation>?
)
