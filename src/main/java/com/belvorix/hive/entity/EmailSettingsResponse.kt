/*
 * Wraps one TEmailSettings value under a single non-null settings field.
 */
package com.belvorix.hive.entity

data class EmailSettingsResponse(
        val settings: TEmailSettings
)
