/*
 * Response wrapper holding a non-null list of TNotification values.
 */
package com.belvorix.hive.entity

data class NotificationResponse(
        val notifications: List<TNotification>
)
