/*
 * Wraps a single nullable Profile, so a missing profile can be represented.
 */
package com.belvorix.hive.entity

data class TProfileWrapper(
    val profile: Profile?
)
