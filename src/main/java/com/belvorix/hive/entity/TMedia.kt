/*
 * Media id, link and type, any of which may be null.
 */
package com.belvorix.hive.entity

data class TMedia(val id: String?, val link: String?, val type: String?)
