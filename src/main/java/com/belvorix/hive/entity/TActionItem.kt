/*
 * Describes one action with a label; orderIndex and id default to zero.
 */
package com.belvorix.hive.entity

data class TActionItem(
    val action: String,
    val label: String,
    val orderIndex: Int = 0,
    val id: Long = 0
)
