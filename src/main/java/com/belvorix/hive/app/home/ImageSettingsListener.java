package com.belvorix.hive.app.home;

/**
 * The host of ImageSettingsFragment: the fragment reports the task image's brightness through
 * onOptionSelected and its contrast through onOptionCleared. The bounding-box screen names the
 * same two actions onBrightnessChanged and onContrastChanged; the defaults join the two names.
 */
public interface ImageSettingsListener {
    /** The brightness the user set (ImageSettingsFragment's name). */
    default void onOptionSelected(int value) {
        // An override of onOptionSelected replaces this forwarding, so onBrightnessChanged is then
        // not called.
        onBrightnessChanged(value);
    }

    /** The contrast the user set (ImageSettingsFragment's name). */
    default void onOptionCleared(int value) {
        // The same holds for contrast. With no override, the bounding-box defaults do nothing.
        onContrastChanged(value);
    }

    /** The bounding-box screen's name for onOptionSelected. */
    default void onBrightnessChanged(int value) {
    }

    /** The bounding-box screen's name for onOptionCleared. */
    default void onContrastChanged(int value) {
    }
}
