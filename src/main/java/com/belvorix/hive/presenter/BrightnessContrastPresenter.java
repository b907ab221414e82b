/*
 * Holds the brightness and contrast values for the image settings sheet, starting at 50 and 10.
 * The Companion builds argument bundles that carry the pair under "BRIGHTNESS" and "CONTRAST", and
 * restoreState reads the pair back from those keys. bindScene pushes the current pair to the
 * scene. The setters only change the fields, so a scene that is already bound sees new values only
 * on the next bindScene.
 */
package com.belvorix.hive.presenter;

import android.os.Bundle;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.view.job.BrightnessContrastActions;
import com.belvorix.hive.view.job.BrightnessContrastScene;

public final class BrightnessContrastPresenter extends BasePresenter<BrightnessContrastScene> implements BrightnessContrastActions {
    public static final Companion Companion = new Companion();
    /**
     * These starting values match createDefaultArguments, so if one pair changes, the other must
     * change with it.
     */
    private int brightness = 50;
    private int contrast = 10;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Writes the same 50 and 10 that the fields start with, so restoring from this bundle
         * gives the same result as never restoring at all.
         */
        public final Bundle createDefaultArguments() {
            Bundle bundle = new Bundle();
            bundle.putInt("BRIGHTNESS", 50);
            bundle.putInt("CONTRAST", 10);
            return bundle;
        }

        public final Bundle createArguments(int brightness, int contrast) {
            Bundle bundle = new Bundle();
            bundle.putInt("BRIGHTNESS", brightness);
            bundle.putInt("CONTRAST", contrast);
            return bundle;
        }
    }


    /**
     * The image settings sheet's static names for the Companion's argument builders.
     */
    public static Bundle defaultArguments() {
        return Companion.createDefaultArguments();
    }

    public static Bundle createArguments(int brightness, int contrast) {
        return Companion.createArguments(brightness, contrast);
    }

    @Override
    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void setContrast(int contrast) {
        this.contrast = contrast;
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without these keys sets both
        // values to 0 rather than to the defaults of 50 and 10.
        this.brightness = bundle.getInt("BRIGHTNESS");
        this.contrast = bundle.getInt("CONTRAST");
    }

    @Override
    public void bindScene(BrightnessContrastScene scene) {
        super.bindScene(scene);
        scene.showBrightness(this.brightness);
        scene.showContrast(this.contrast);
    }
}
