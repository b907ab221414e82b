/*
 * Wraps a mutable ArrayList of TAnnouncementDetails entries.
 */
package com.belvorix.hive.entity

data class AnnouncementResponse(
    val announcements: ArrayList<TAnnouncementDetails>
)
