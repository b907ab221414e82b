/*
 * A label name with an optional color, order index and description; only the label is required.
 */
package com.belvorix.hive.entity

data class TBoxLabel(
    val label: String,
    val color: String?,
    val orderIndex: Int?,
    val description: String?
)
