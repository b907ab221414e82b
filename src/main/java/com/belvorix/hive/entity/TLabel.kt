/*
 * Holds one optional text per language code for a single label.
 */
package com.belvorix.hive.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key zh-CN into zhCn; every other field uses its own name.
 */
data class TLabel(
    val en: String?,
    val es: String?,
    val pt: String?,
    val ko: String?,
    @SerializedName("zh-CN")
    val zhCn: String?,
    val ar: String?,
    val ja: String?,
    val fr: String?,
    val it: String?,
    val hi: String?,
    val th: String?
)
