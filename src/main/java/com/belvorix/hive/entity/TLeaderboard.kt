/*
 * A rank number plus an optional list of leaderboard user rows.
 */
package com.belvorix.hive.entity

data class TLeaderboard(
    val rank: Int,
    val table: List<TLeaderboardUser>?
)
