/*
 * Holds a box with two corner points, a width and height that default to 1.0, and an optional slug
 * and label. The size is stored separately and nothing here keeps it consistent with p1 and p2.
 */
package com.belvorix.hive.entity

import java.io.Serializable

data class Box(
        val p1: Point = Point(),
        val p2: Point = Point(),
        var width: Double = 1.0,
        var height: Double = 1.0,
        var slug: String? = null,
        var label: String? = null
) : Serializable
