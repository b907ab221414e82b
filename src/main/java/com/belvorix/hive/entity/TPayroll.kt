/*
 * Payroll record with a required id and three Double timestamps; status, amounts, payee and
 * transaction details are nullable.
 */
package com.belvorix.hive.entity

data class TPayroll(
    val id: Long,
    val status: String?,
    val amount: Float?,
    val workEarning: Float?,
    val referrerEarning: Float?,
    val referreeEarning: Float?,
    val createdOn: Double,
    val paidOn: Double,
    val updatedOn: Double,
    val paidTo: String?,
    val transactionDetails: TTransactionDetails?
)
