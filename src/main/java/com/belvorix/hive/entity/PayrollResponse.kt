/*
 * Bundles one TBalance with a list of TPayroll entries as a response.
 */
package com.belvorix.hive.entity

data class PayrollResponse(
    val balance: TBalance,
    val payments: List<TPayroll>
)
