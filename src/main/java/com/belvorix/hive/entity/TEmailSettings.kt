/*
 * Three required on/off flags, one per email kind, with no default values.
 */
package com.belvorix.hive.entity

data class TEmailSettings(
        val newJobsEmail: Boolean,
        val paymentEmail: Boolean,
        val jobInvitationEmail: Boolean
)
