package com.belvorix.hive.view.job;

import com.belvorix.hive.mvp.BaseView2;

/**
 * Image settings sheet as driven by BrightnessContrastPresenter.
 */
public interface BrightnessContrastScene extends BaseView2 {
    void showBrightness(int brightness);

    void showContrast(int contrast);
}
