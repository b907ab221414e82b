/*
 * A request whose only field defaults to "paypal" when no argument is given.
 */
package com.belvorix.hive.entity

data class BitcoinUnlinkRequest (
        val paymentMethod: String = "paypal"
    )
