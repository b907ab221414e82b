/*
 * Holds three email preference flags. All are required and none has a default.
 */
package com.belvorix.hive.entity

data class ChangeEmailSettingsRequest(
        val newJobsEmail: Boolean,
        val paymentEmail: Boolean,
        val jobInvitationEmail: Boolean
)
