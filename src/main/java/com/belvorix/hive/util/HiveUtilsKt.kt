/*
 * Gathers stateless helpers used across the app's screens: length and email checks, formatting of
 * durations and byte sizes, country and language detection from the SIM, the network and the
 * locale, device checks such as emulator build fields and automatic time, and view setup for
 * spans, web views, keyboards, app bars and back stacks. No function keeps state between calls;
 * each reads its arguments or the platform and returns or applies its result. The extension
 * functions at the end delegate to the plain functions, taking the first argument as receiver, and
 * their JvmName annotations keep the two forms from compiling to the same static signature.
 */
@file:JvmName("HiveUtilsKt")

package com.belvorix.hive.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Path
import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment

import com.belvorix.hive.app.onboard.LandingActivity
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.entity.Point
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.hivereactnative.R

import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.util.Locale
import java.util.Random

/**
 * Accepts lengths from 6 to 127 when supervisorDashboard is true and from 8 to 127 otherwise, both
 * ends inclusive. A 7-character string passes only on the dashboard, and null always fails.
 */
fun isLengthValid(str: CharSequence?, supervisorDashboard: Boolean = false): Boolean {
    return if (str != null) str.length in if (supervisorDashboard) 6..127 else 8..127
    else false
}

fun isValidEmail(target: CharSequence?): Boolean {
    // Null is rejected before the platform email pattern runs, and matches() requires the whole
    // text to fit the pattern, not just a part of it.
    return target != null && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
}

fun canResolveIntent(activity: Activity, intent: Intent): Boolean {
    val packageManager = activity.packageManager
    // MATCH_DEFAULT_ONLY limits the query to activities that declare the default category, which
    // an implicit startActivity needs. An empty list means launching this intent would throw
    // ActivityNotFoundException.
    val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
    return list.size > 0
}

fun refreshFragments(manager: FragmentManager) {
    val fragments = manager.fragments

    // Only dialog fragments are dismissed and other fragments stay. The state-loss variant lets
    // this run even after the host has saved its state.
    fragments?.forEach {
        if (it is DialogFragment) {
            it.dismissAllowingStateLoss()
        }
    }
}

/**
 * Splits a millisecond count into h:m:ss, showing the hour part only when it is nonzero and
 * leaving minutes unpadded. For example, 3,725,000 ms gives 1 hour, a remainder of 125,000, 2
 * minutes and 5 seconds, so "1:2:05", while 65,000 ms gives "1:05".
 */
fun formatDuration(duration: Long): String {
    val hours = (duration / 3600000).toInt()
    val remainder = duration % 3600000
    val minutes = remainder.toInt() / 60000
    val seconds = (remainder % 60000 / 1000).toInt()

    return "${if (hours > 0) "$hours:" else ""}$minutes:${if (seconds < 10) "0$seconds" else "$seconds"}"
}

/**
 * nextInt(536870912) yields 0 to 536870911, so ids run from 1 to 536870912 and are never zero. A
 * new Random is made on each call, and the same id can come up twice.
 */
fun randomId() = Random().nextInt(536870912) + 1

// Maps the MCC of the CDMA home operator to a country code
@SuppressLint("PrivateApi")
private fun getCdmaCountryCode(): String? {
    try {
        // Reaches the hidden SystemProperties class by reflection. Any failure, such as a missing
        // class, a property shorter than three characters or a non-numeric prefix, lands in the
        // empty catch.
        val c = Class.forName("android.os.SystemProperties")
        val get = c.getMethod("get", String::class.java)

        val cdmaMccMnc: String = get.invoke(c, "ro.cdma.home.operator.numeric") as String
        val cdmaMcc = cdmaMccMnc.substring(0, 3).toInt()
        when (cdmaMcc) {
            204 -> return "NL"
            247 -> return "LV"
            232 -> return "AT"
            255 -> return "UA"
            262 -> return "DE"
            283 -> return "AM"
            310, 311, 312, 316 -> return "US"
            330 -> return "PR"
            455 -> return "MO"
            460 -> return "CN"
            450 -> return "KR"
            414 -> return "MM"
            434 -> return "UZ"
            619 -> return "SL"
            634 -> return "SD"
        }
    } catch (e: java.lang.Exception) {
    }

    // Reached after a swallowed exception or when the first three digits match no branch.
    // getCountryCode then moves on to the locale.
    return null
}

fun getCountryCode(context: Context): String {

    // Tries three sources in order and returns the first two-letter value, lowercased: the SIM
    // country, then the network country (through the CDMA property table on CDMA phones), then the
    // first locale's country. It returns "us" when none of them fits.
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // 1st try getting country by SIM
    val simCountryIso = telephonyManager.simCountryIso
    // The length check also rejects an empty string, which the telephony service can report when
    // no SIM country is known.
    if (simCountryIso != null && simCountryIso.length == 2)
        return simCountryIso.lowercase(Locale.getDefault())

    // Then use location from the network
    val countryCode =
            if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA)
                getCdmaCountryCode()
            else
                // GSM. Find country code by network
                telephonyManager.networkCountryIso
    if (countryCode != null && countryCode.length == 2)
        return countryCode.lowercase(Locale.getDefault())

    // Finally fall back to default locale
    val locale =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                // From API 24 the configuration holds a list of locales, and its first entry is
                // the user's top preference.
                context.resources.configuration.locales.get(0)
            else // noinspection deprecation
                context.resources.configuration.locale

    val country = locale.country

    return if (country != null && country.length == 2)
        country.lowercase(Locale.getDefault())
    else "us"
}

fun getMediaDuration(file: File): String {
    val mmr = MediaMetadataRetriever()
    // setDataSource throws if the path cannot be read, and the !! throws if the file has no
    // duration metadata. The value is in milliseconds, as formatDuration expects.
    mmr.setDataSource(file.absolutePath)

    return formatDuration(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong())
}

/**
 * Divides by 1024 at each step and picks the largest unit whose value exceeds 1, printed with two
 * decimals. For example, 1,572,864 bytes gives "1.50MB", and exactly 1,048,576 bytes is not above
 * 1 MB, so it shows "1024.00KB". Sizes under 1 KB still print in KB, so 512 bytes gives "0.50KB".
 */
fun formatFileSize(sizeInBytes: Long): String {
    val kb: Double = sizeInBytes.toDouble() / 1024.0
    val mb = kb / 1024.0
    val gb = mb / 1024.0
    val tb = gb / 1024.0

    val df = DecimalFormat("0.00")
    return when {
        tb > 1 -> "${df.format(tb)}TB"
        gb > 1 -> "${df.format(gb)}GB"
        mb > 1 -> "${df.format(mb)}MB"
        else -> "${df.format(kb)}KB"
    }
}

fun getMimeType(activity: Activity, uri: Uri): String? {
    // A content URI asks the resolver for the type its provider reports. Any other scheme guesses
    // from the file extension in the URI string, and both paths can return null when the type is
    // unknown.
    return if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val cr: ContentResolver = activity.contentResolver
        return cr.getType(uri)
    } else {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
    }
}

/**
 * Maps each point to view coordinates as the coordinate times the scaled size plus the offset, so
 * x 0.5 with width 200 and offset 10 lands at 110. The first point starts the contour, later
 * points add lines, and the last one also closes the shape. A single point only moves the pen, and
 * an empty list gives an empty Path.
 */
fun buildPath(points: ArrayList<Point>, scaledWidth: Double, scaledHeight: Double, offsetLeft: Float, offsetTop: Float): Path {
    val path = Path()

    if (points.isNotEmpty()) {
        points.forEachIndexed { index, point ->
            val x = (point.x * scaledWidth + offsetLeft).toFloat()
            val y = (point.y * scaledHeight + offsetTop).toFloat()

            if (index == 0) {
                path.moveTo(x, y)
            } else if (index == points.size - 1) {
                path.lineTo(x, y)
                path.close()
            } else {
                path.lineTo(x, y)
            }
        }
    }

    return path
}

/**
 * The device language as the translation maps key it: the bare language ("es" for "es-MX"), while
 * Chinese keeps its region ("zh-CN", "zh-TW").
 */
fun translationLanguageTag(): String {
    val locale = Locale.getDefault()
    // For Chinese, any script or region in the locale is kept, joined with hyphens as
    // toLanguageTag writes them.
    return if (locale.language == "zh") locale.toLanguageTag() else locale.language
}

fun hideKeyboard(context: Context?, view: View) {
    // A null context or a service of another type makes this do nothing rather than crash. The
    // window token comes from the view, so the keyboard only closes if the view is attached.
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun isAppBarExpanded(abl: AppBarLayout): Boolean {
    // This cast requires the bar to sit directly in a CoordinatorLayout, and other layout params
    // throw ClassCastException.
    val behavior = (abl.layoutParams as CoordinatorLayout.LayoutParams).behavior
    // An offset of zero is a fully expanded bar; any other behavior type returns false.
    return behavior is AppBarLayout.Behavior && behavior.topAndBottomOffset == 0
}

fun isAutoTimeEnabled(context: Context): Boolean {
    // Reads the global automatic-time setting and treats a missing value as 0, meaning off. Only
    // the exact value 1 counts as on.
    val isAutoTime: Int = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0)
    return isAutoTime == 1
}

fun getEmulatorSuffix(): String {
    // Checks the build fields from top to bottom and returns "_emulator" on the first one that
    // matches an emulator or SDK image pattern. On other devices it returns an empty string, so
    // appending the result leaves a name unchanged.
    return when {
        Build.MANUFACTURER.startsWith("Genymotion") -> "_emulator"
        Build.MODEL.startsWith("google_sdk") -> "_emulator"
        Build.MODEL.lowercase(Locale.getDefault()).startsWith("droid4x") -> "_emulator"
        Build.MODEL.startsWith("Emulator") -> "_emulator"
        Build.MODEL.startsWith("Android SDK built for x86") -> "_emulator"
        Build.HARDWARE == "goldfish" -> "_emulator"
        Build.HARDWARE == "vbox86" -> "_emulator"
        Build.HARDWARE.lowercase(Locale.getDefault()).startsWith("nox") -> "_emulator"
        Build.HARDWARE.startsWith("ranchu") -> "_emulator"
        Build.FINGERPRINT.endsWith("generic") -> "_emulator"
        Build.FINGERPRINT.endsWith("unknown") -> "_emulator"
        Build.PRODUCT == "sdk" -> "_emulator"
        Build.PRODUCT == "google_sdk" -> "_emulator"
        Build.PRODUCT == "sdk_x86" -> "_emulator"
        Build.PRODUCT == "vbox86p" -> "_emulator"
        Build.PRODUCT.startsWith("sdk_google") -> "_emulator"
        Build.PRODUCT.startsWith("sdk_gphone64_arm64") -> "_emulator"
        Build.PRODUCT.startsWith("emulator") -> "_emulator"
        Build.PRODUCT.startsWith("simulator") -> "_emulator"
        Build.PRODUCT.lowercase(Locale.getDefault()).startsWith("nox") -> "_emulator"
        Build.BOARD.lowercase(Locale.getDefault()).startsWith("nox") -> "_emulator"
        Build.BRAND.endsWith("generic") && Build.DEVICE.endsWith("generic") -> "_emulator"
        Build.BRAND.endsWith("generic") && Build.DEVICE.endsWith("generic") -> "_emulator"
        else -> ""
    }
}

/**
 * Read from a boolean resource, so the answer can differ with resource qualifiers such as screen
 * size.
 */
fun isDrawerFixed(context: Context) = context.resources.getBoolean(R.bool.isDrawerFixed)

fun isOnlineNetwork(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // The device counts as online only when the active network is Wi-Fi or mobile. Other network
    // types, or no active network at all, give false.
    val activeNetwork = connectivityManager.activeNetworkInfo
    return activeNetwork != null && (activeNetwork.type == ConnectivityManager.TYPE_WIFI ||
            activeNetwork.type == ConnectivityManager.TYPE_MOBILE)
}

fun Job.Badge.isCategoryOrImageType(): Boolean {
    // Unlike isSpecialJobType, this counts every bounding-box badge and does not count
    // transcription.
    return this.jobFormat == Job.JobFormat.CATEGORY || this.jobFormat == Job.JobFormat.BOUNDING_BOX || this.jobFormat == Job.JobFormat.IMAGE_UPLOAD
}

fun Job.isSpecialJobType(): Boolean {
    // A bounding-box job counts only without object tracking, and transcription jobs count here
    // but not in the badge check above.
    return this.jobFormat == Job.JobFormat.CATEGORY ||
            (this.jobFormat == Job.JobFormat.BOUNDING_BOX && !this.objectTracking) ||
            this.jobFormat == Job.JobFormat.IMAGE_UPLOAD ||
            this.jobFormat == Job.JobFormat.TRANSCRIPTION
}

fun logoutAndRestart(activity: Activity, profileManager: ProfileManager) {
    // Logs out first, then starts the landing screen with the old task cleared, so back cannot
    // return to signed-in screens. finish also ends the calling activity.
    profileManager.logout()

    val intent = Intent(activity, LandingActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    activity.startActivity(intent)
    activity.finish()
}

fun readAssetText(context: Context, file: String): String? {
    try {
        val myInput = context.assets.open(file)
        // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. An
        // IOException is printed and null is returned.
        val size = myInput.available()
        val buffer = ByteArray(size)

        myInput.read(buffer)
        myInput.close()

        return String(buffer, Charsets.UTF_8)
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return null
}

fun clearErrorOnTextChange(editText: EditText, inputLayout: TextInputLayout, isErrorEnabled: Boolean = false) {
    editText.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Any edit clears the shown error and sets error display to isErrorEnabled. With the
        // default false, the layout also drops the space it reserved for an error.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            inputLayout.error = null
            inputLayout.isErrorEnabled = isErrorEnabled
        }
    })
}

fun setHighlightedText(
    spanText: String,
    completeText: String,
    textView: TextView,
    @ColorRes color: Int = R.color.colorAccent,
    clickable: ClickableSpan? = null,
    sizeChange: RelativeSizeSpan? = null
): SpannableString {
    // The search ignores case and finds only the first occurrence. For example, "terms" in "Read
    // the Terms" starts at 9 and ends at 14.
    val startIndexOfLink = completeText.indexOf(spanText, 0, true)
    val endIndexOfLink = startIndexOfLink + spanText.length
    val spannable = SpannableString(completeText)

    // When the text is not found, nothing is styled and the text view is left as it was, but the
    // unstyled SpannableString is still returned.
    if (startIndexOfLink >= 0) {
        try {
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(textView.context, color)),
                startIndexOfLink, endIndexOfLink, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            clickable?.let {
                spannable.setSpan(
                    clickable, startIndexOfLink, endIndexOfLink,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span
                // is drawn but never fires.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }

            // The size span covers the text after the match, from its end to the end of the whole
            // text, not the match itself.
            sizeChange?.let {
                spannable.setSpan(
                    it, endIndexOfLink, completeText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            textView.text = spannable
        } catch (e: Exception) {
            // After an exception the text view may keep its earlier text, even though the
            // spannable is still returned.
            e.printStackTrace()
        }
    }

    return spannable
}

fun configureWebView(webView: WebView, color: Int) {
    webView.setBackgroundColor(color)
    // JavaScript must be on for the javascript: URL run after each page load to take effect.
    webView.settings.javaScriptEnabled = true
    webView.settings.setSupportMultipleWindows(true)
    webView.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs after every page load and sets the body's text color to white through a
            // javascript: URL.
            webView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");")
        }

        // Every navigation is handed to an external viewer and returning true keeps the WebView on
        // its current page. A link that no app can handle is ignored.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(request?.url.toString())
            }
            try {
                view?.context?.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }

            return true
        }
    }
}

/*
 * Helpers of the category and transcription task screens.
 */

/** Paints the web view's background behind a page that leaves its own background transparent. */
fun WebView.setWebViewBackground(color: Int) {
    setBackgroundColor(color)
}

/** Pops every entry of the back stack, so only the screen's own content stays. */
fun FragmentManager.clearBackStack() {
    // Popping inclusively back to the first entry's id removes that entry and every entry above
    // it. The pop is asynchronous, and an empty stack is left alone.
    if (backStackEntryCount > 0) {
        popBackStack(getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}

/** Whether the app bar is shown fully expanded: its behaviour has not moved it (offset 0). */
fun AppBarLayout.isExpanded(): Boolean {
    val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
    // Unlike isAppBarExpanded, a parent other than CoordinatorLayout or another behavior type
    // counts as expanded here, and the safe cast avoids a throw.
    return behavior !is AppBarLayout.Behavior || behavior.topAndBottomOffset == 0
}

/*
 * Names the presenters and cards use.
 */

/** The media file's duration, formatted as by formatDuration (the upload presenter's name). */
fun mediaDuration(file: File): String = getMediaDuration(file)

/** Whether the job is open to the user: a locked job needs badges first. */
fun Job.isJobUnlocked(): Boolean = !this.isLocked

// The screens' extension forms (login, sign-up and contact forms): the same work as the
// functions above, with the first argument as receiver.
/** clearErrorOnTextChange for this field. */
@JvmName("clearErrorOnTextChangeOf")
fun EditText.clearErrorOnTextChange(inputLayout: TextInputLayout, isErrorEnabled: Boolean = false) =
    clearErrorOnTextChange(this, inputLayout, isErrorEnabled)

/** isValidEmail for this text. */
@JvmName("isValidEmailText")
fun CharSequence?.isValidEmail(): Boolean = isValidEmail(this)

/** hideKeyboard from this context (an activity, which may be null). */
@JvmName("hideKeyboardFrom")
fun Context?.hideKeyboard(view: View) = hideKeyboard(this, view)
