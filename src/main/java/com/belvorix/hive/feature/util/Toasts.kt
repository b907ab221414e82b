package com.belvorix.hive.feature.util

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast with the message.
 */
fun Context.showToast(message: String) {
    // Call from a thread with a Looper, such as the main thread, or makeText fails.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** The same toast, for callers that pass the context as an argument. */
@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)
