/*
 * Pairs a device id with a device token, both required strings.
 */
package com.belvorix.hive.entity

data class FcmTokenRequest(
        val deviceId: String,
        val deviceToken: String
)
