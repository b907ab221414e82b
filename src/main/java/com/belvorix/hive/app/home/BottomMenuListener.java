package com.belvorix.hive.app.home;

/**
 * The name the task screens (badge bounding-box, transcription, upload) give to the host of the
 * image settings sheet; it is ImageSettingsListener, so those screens receive the brightness
 * (onOptionSelected) and contrast (onOptionCleared) that ImageSettingsFragment reports.
 */
public interface BottomMenuListener extends ImageSettingsListener {
    /**
     * Redeclared without a body, so implementers must define both. The forwarding defaults no
     * longer apply.
     */
    @Override
    void onOptionSelected(int value);

    @Override
    void onOptionCleared(int value);
}
