/*
 * One leaderboard row: rank, name, task count, moderator id, optional earnings.
 */
package com.belvorix.hive.entity

data class TLeaderboardUser(
    val rank: Int,
    val name: String,
    val earnings: Float?,
    val tasks: Long,
    val moderatorId: Int
)
