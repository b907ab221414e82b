/*
 * Holds a task description and its label text in plain, HTML and list forms. It is
 * Java-serializable, so any TLabelData in the lists must be serializable too.
 */
package com.belvorix.hive.entity

import java.io.Serializable

data class TTaskDescriptionTranslation(
    val taskDescription: String?,
    val taskDescriptionHtml: String?,
    val taskDescriptionList: ArrayList<TLabelData>?,
    val labelData: String?,
    val labelDataHtml: String?,
    val labelDataList: ArrayList<TLabelData>?
) : Serializable
