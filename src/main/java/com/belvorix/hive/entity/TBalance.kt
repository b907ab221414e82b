/*
 * Holds a moderator id with a nullable update time string.
 */
package com.belvorix.hive.entity

data class TBalance(
    val moderatorId:Int,
    val updatedOn:String?
)
