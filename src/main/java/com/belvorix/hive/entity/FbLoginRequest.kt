/*
 * Requires access token, Facebook id and full name; email alone may be null.
 */
package com.belvorix.hive.entity

data class FbLoginRequest(
        val accessToken: String,
        val email: String?,
        val facebookId: String,
        val fullname: String
)
