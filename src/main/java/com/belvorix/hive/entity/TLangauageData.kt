/*
 * Title and description both default to empty; only title may be null.
 */
package com.belvorix.hive.entity

data class TLangauageData(val title: String? = "", val description: String = "")
