/*
 * Pairs a language with its title and instructions, all of them nullable.
 */
package com.belvorix.hive.entity

data class TTranslation(
    val language: String?,
    val title: String?,
    val instructions: String?
)
