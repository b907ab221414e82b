/*
 * Carries one transaction's id, status, amount, currency, note, receiver and recipient type, all
 * nullable.
 */
package com.belvorix.hive.entity

data class TTransactionDetails(
    val transactionId: String?,
    val transactionStatus: String?,
    val amount: Float?,
    val currency: String?,
    val note: String?,
    val receiver: String?,
    val recipientType: String?
)
