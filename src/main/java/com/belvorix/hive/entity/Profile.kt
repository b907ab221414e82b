/*
 * Holds one user account's profile as a single immutable-by-default record: identity, contact
 * details, payout settings and balances, verification documents and account status, with nested
 * types for payment, earnings breakdowns and demographics.
 */
package com.belvorix.hive.entity

/**
 * Only id, email, paymentRequestEnabled, state, banReason and isFacebookLogin must be non-null.
 * Three values have defaults: totalEarnings is 0f, isVerified is false and showOnboarding is true.
 * paymentMethod is the only var. The generated equals, hashCode and copy cover every constructor
 * property.
 */
data class Profile(
    val id: Int,
    val email: String,
    val fullname: String?,
    val address: String?,
    val country: String?,
    val language: String?,
    val phoneNumber: String?,
    val termsOfService: String?,
    val createdOn: String?,
    val payoutThreshold: Int?,
    val payment: Payment?,
    val paypalAuth: PaypalAuth?,
    val bitcoin: Bitcoin?,
    val totalTasks: Int?,
    val totalEarnings: Float = 0f,
    val balance: Float?,
    val experience: Int?,
    val multipliers: Multipliers?,
    val isVerified: Boolean = false,
    val earningsBreakdown: AmountBreakdown?,
    val balanceBreakdown: AmountBreakdown?,
    val paidOutBreakdown: AmountBreakdown?,
    val referrer: String?,
    var paymentMethod : String?,
    val signature: String?,
    val signedOn: String?,
    val proofOfAddress: String?,
    val governmentId: String?,
    val paymentRequestEnabled: Boolean,
    val state: String,
    val banReason: String,
    val isFacebookLogin: Boolean,
    val demographicInfo: DemographicInfo?,
    val showOnboarding: Boolean? = true
)
