package com.belvorix.hive.entity

import java.io.Serializable

/**
 * A point of a box or focus path, in fractions of the image's width and height.
 */
data class Point(var x: Double = 0.0, var y: Double = 0.0) : Serializable
