/*
 * Groups nullable action items and a prompt; allowMultiple defaults to false.
 */
package com.belvorix.hive.entity

data class TActions(
    val list: List<TActionItem>?,
    val allowMultiple: Boolean = false,
    val prompt: String?
)
