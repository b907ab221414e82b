/*
 * Pairs a type string with its content string; neither may be null.
 */
package com.belvorix.hive.entity

data class TLabelData(val type: String, val content: String)
