/*
 * Describes one labelled class by id, slug, label group, color and order, optionally holding a
 * TLabel.
 */
package com.belvorix.hive.entity

data class TDataClasses (
    val id: Int,
    val slug: String,
    val label: String,
    val labelGroup: String,
    val description: String,
    val color: String,
    val orderIndex: Int,
    val labels: TLabel?
)
