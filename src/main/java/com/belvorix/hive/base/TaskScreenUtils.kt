package com.belvorix.hive.base

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.fragment.app.FragmentManager
import com.belvorix.hive.util.isDrawerFixed

/*
 * Helpers of the bounding-box task screen.
 */

/**
 * Closes the soft keyboard that any fragment shown by this manager (a dialog's text field, for
 * instance) may have opened.
 */
fun closeSoftInputKeyboard(fragmentManager: FragmentManager) {
    for (fragment in fragmentManager.fragments) {
        // Fragments without a view, not yet created or with no UI, are skipped.
        val view = fragment.view ?: continue
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Each fragment's window is asked, since a dialog fragment has its own window token.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * True on a tablet layout, where side panels (the label list) stay on screen: the same resource
 * that fixes the navigation drawer open.
 */
fun isTabletMode(context: Context): Boolean = isDrawerFixed(context)

/** Paints the web view's background (the page itself is transparent over it). */
fun setWebViewBackgroundColor(webView: WebView, color: Int) {
    webView.setBackgroundColor(color)
}
