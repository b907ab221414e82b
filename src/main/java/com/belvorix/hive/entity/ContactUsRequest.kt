/*
 * Bundles three required strings, name, email and text, into one value.
 */
package com.belvorix.hive.entity

data class ContactUsRequest(
        val name: String,
        val email: String,
        val text: String
)
