/*
 * Holds a list of banned country strings as a mutable ArrayList.
 */
package com.belvorix.hive.entity

import java.util.ArrayList

data class BannedCountryResponse(
    val bannedCountries: ArrayList<String>
)
