/*
 * Request listing notification IDs with a read flag that is true unless a caller passes false.
 */
package com.belvorix.hive.entity

data class NotificationReadRequest(
    var notificationIds: List<String>,
    val read: Boolean = true
)
