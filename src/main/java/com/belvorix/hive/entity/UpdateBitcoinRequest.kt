/*
 * Holds a single non-null wallet address string, its only field.
 */
package com.belvorix.hive.entity

data class UpdateBitcoinRequest(
    val walletAddress: String
)
