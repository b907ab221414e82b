/*
 * Wraps a read-only list of TBadge values under the badges field.
 */
package com.belvorix.hive.entity

data class GetBadgesResponse(
        val badges: List<TBadge>
)
