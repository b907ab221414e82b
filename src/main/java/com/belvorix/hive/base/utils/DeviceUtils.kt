package com.belvorix.hive.base.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import androidx.appcompat.app.AppCompatDelegate
import com.belvorix.hive.util.getEmulatorSuffix

/**
 * Device and theme helpers. The callers name it under several packages; this is the one
 * declaration. Theme names are the values stored in ProfileManager.theme.
 */
object DeviceUtils {
    private const val THEME_DEFAULT = "default"
    private const val THEME_ESG = "esg"
    private const val THEME_SCREAM_IEH = "screamieh"

    /** The name of the theme that applies when none (or an unknown one) is stored. */
    fun getTheme(): String = THEME_DEFAULT

    fun getESGTheme(): String = THEME_ESG

    fun getScreamIEHTheme(): String = THEME_SCREAM_IEH

    /**
     * Applies the named theme to the whole app: the default theme follows the system's day/night
     * setting, the partner themes (ESG, ScreamIEH) are light. Unknown names get the default.
     */
    fun applyTheme(themeName: String?) {
        val mode = when (themeName) {
            THEME_ESG, THEME_SCREAM_IEH -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    /** True while the context's configuration is in night (dark) mode. */
    fun isDarkMode(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    fun isDarkTheme(context: Context): Boolean = isDarkMode(context)

    fun isNightMode(context: Context): Boolean = isDarkMode(context)

    fun isDarkModeEnabled(context: Context): Boolean = isDarkMode(context)

    /** True on an emulator, by the same build checks as getEmulatorSuffix. */
    @Suppress("UNUSED_PARAMETER")
    fun isEmulator(context: Context): Boolean = getEmulatorSuffix().isNotEmpty()

    /** True when the display's pixel format carries an alpha channel. */
    @Suppress("DEPRECATION")
    fun supportsTransparency(activity: Activity): Boolean =
        PixelFormat.formatHasAlpha(activity.windowManager.defaultDisplay.pixelFormat)
}
