/*
 * Referral settings with every field non-null: two Doubles, five Longs and a currency String.
 */
package com.belvorix.hive.entity

data class TReferralValues(
    val minEarnToRefer: Double,
    val referralUpto: Long,
    val referredFriendMinEarn: Long,
    val referredFriendEarnBonus: Long,
    val friendBonus: Double,
    val referralDaysLimit: Long,
    val referredFriendFirstEarning: Long,
    val currency: String
)
