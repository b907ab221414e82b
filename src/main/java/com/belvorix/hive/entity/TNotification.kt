/*
 * Serializable notification record; only read can change after creation, and read and seen both
 * default to false.
 */
package com.belvorix.hive.entity

import java.io.Serializable
import java.util.Date

data class TNotification(
    val id: String,
    val title: String,
    val type: String,
    val link: String,
    val createdOn: Date?,
    var read: Boolean = false,
    val seen: Boolean = false
) : Serializable
