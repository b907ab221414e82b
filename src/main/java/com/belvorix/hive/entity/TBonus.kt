/*
 * Holds current and historical bonus lists, each defaulting to empty, plus required constants.
 */
package com.belvorix.hive.entity

data class TBonus(
    val currentBonus:ArrayList<TCurrentBonus> = arrayListOf(),
    val bonusHistory:ArrayList<TBonusHistory> = arrayListOf(),
    val bonusConstants:TBonusConstant
)
