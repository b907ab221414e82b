package com.belvorix.hive

import android.content.Context

/**
 * True when the navigation drawer is fixed open (large screens), read from R.bool.isDrawerFixed.
 */
fun Context.isDrawerFixed(): Boolean = com.belvorix.hive.util.isDrawerFixed(this)
