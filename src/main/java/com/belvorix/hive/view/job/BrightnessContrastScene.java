package com.belvorix.hive.view.job;

import com.belvorix.hive.mvp.BaseView2;

/**
 * Image settings sheet as driven by BrightnessContrastPresenter.
 */
public interface BrightnessContrastScene extends BaseView2 {
    /**
     * The image settings sheet's name for showing the brightness: it moves its seek bar.
     */
    void setBrightness(int brightness);

    /**
     * The contrast counterpart of setBrightness. showContrast forwards here.
     */
    void setContrast(int contrast);

    default void showBrightness(int brightness) {
        setBrightness(brightness);
    }

    default void showContrast(int contrast) {
        setContrast(contrast);
    }
}
