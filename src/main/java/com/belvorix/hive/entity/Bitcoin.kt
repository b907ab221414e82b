/*
 * Holds payment details as four strings, each nullable, so any of them may be absent.
 */
package com.belvorix.hive.entity

data class Bitcoin (
         val paymentAuthId : String?,
         val createdOn : String?,
         val moderatorId : String?,
         val receiverAddress : String?
)
