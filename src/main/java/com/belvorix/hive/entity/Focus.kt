/*
 * Serializable list of Point values; width and height default to 1.0 when omitted.
 */
package com.belvorix.hive.entity

import java.io.Serializable

data class Focus(val points: ArrayList<Point>, val width: Double = 1.0, val height: Double = 1.0) : Serializable
