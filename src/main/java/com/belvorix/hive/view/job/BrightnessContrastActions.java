package com.belvorix.hive.view.job;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter side of the image settings sheet: holds the brightness and contrast the user picks.
 */
public interface BrightnessContrastActions extends PresentedView<BrightnessContrastScene> {
    /**
     * Reads the brightness and contrast from the sheet's arguments.
     */
    void restoreState(Bundle bundle);

    /**
     * The presenter-side setter. It is distinct from BrightnessContrastScene.setBrightness, which
     * moves the seek bar.
     */
    void setBrightness(int brightness);

    void setContrast(int contrast);
}
