/*
 * Response wrapper holding exactly one non-null TLeaderboard.
 */
package com.belvorix.hive.entity

data class LeaderboardResponse(
    val leaderboard: TLeaderboard
)
