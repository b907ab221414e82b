/*
 * Carries a referral code and link, both nullable, plus message values and a referral list.
 */
package com.belvorix.hive.entity

data class ReferralResponse(
    val referralCode: String?,
    val referralLink: String?,
    val referralMessagesValues: TReferralValues,
    val referrals: List<TReferral>
)
