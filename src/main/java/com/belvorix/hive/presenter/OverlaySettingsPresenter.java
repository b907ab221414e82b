/*
 * Holds the opacity settings for two layers, static and real, each with an alpha and a hide flag,
 * plus a static-options flag, and shows them on the attached OpacityView. readArguments or
 * restoreState load all five from a Bundle, onAttach pushes them to the view, and the setters
 * update single values. Among the setters, only setStaticOptions redraws the view at once.
 * OverlaySettingsArgs builds matching Bundles under the same keys, either from defaults or from
 * given values.
 */
package com.belvorix.hive.presenter;

import android.os.Bundle;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.mvp.view.OpacityPresenter;
import com.belvorix.hive.mvp.view.OpacityView;

public final class OverlaySettingsPresenter extends BasePresenter<OpacityView> implements OpacityPresenter {

    /**
     * These defaults equal those of OverlaySettingsArgs.defaultArguments: both alphas 100, both
     * layers shown, static options on.
     */
    private int staticAlpha = 100;
    private boolean hideStatic = false;
    private int realAlpha = 100;
    private boolean hideReal = false;
    private boolean staticOptions = true;

    @Override
    public void setHideStatic(boolean value) {
        this.hideStatic = value;
    }

    @Override
    public void setStaticOptions(boolean value) {
        this.staticOptions = value;

        // Changing the static-options flag redraws the view with all current values, so alpha and
        // hide changes made earlier through the other setters appear at this point.
        final OpacityView view = getScene();
        if (view != null) {
            view.updateOpacity(this.staticAlpha, this.hideStatic, this.realAlpha, this.hideReal, this.staticOptions);
        }
    }

    @Override
    public void setHideReal(boolean value) {
        this.hideReal = value;
    }

    @Override
    public void readArguments(Bundle extra) {
        // Missing keys read as 0 or false, not as the field defaults. A Bundle without
        // STATIC_ALPHA gives an alpha of 0, and one without STATIC_OPTIONS gives false.
        this.staticAlpha = extra.getInt("STATIC_ALPHA");
        this.realAlpha = extra.getInt("REAL_ALPHA");
        this.hideReal = extra.getBoolean("HIDE_REAL");
        this.hideStatic = extra.getBoolean("HIDE_STATIC");
        this.staticOptions = extra.getBoolean("STATIC_OPTIONS");
    }

    @Override
    public void setStaticAlpha(int value) {
        this.staticAlpha = value;
    }

    @Override
    public void onAttach(OpacityView scene) {
        super.onAttach(scene);
        scene.updateOpacity(this.staticAlpha, this.hideStatic, this.realAlpha, this.hideReal, this.staticOptions);
    }

    @Override
    public void setRealAlpha(int value) {
        this.realAlpha = value;
    }

    // The contract declares the same setters under other names; they are matched here in the
    // order both lists declare them.
    @Override
    public void restoreState(Bundle bundle) {
        readArguments(bundle);
    }

    @Override
    public void setSaveEnabled(boolean value) {
        setHideStatic(value);
    }

    @Override
    public void setSubmitEnabled(boolean value) {
        setStaticOptions(value);
    }

    @Override
    public void showConfirmState(boolean value) {
        setHideReal(value);
    }

    @Override
    public void showCount(int value) {
        setStaticAlpha(value);
    }

    @Override
    public void showIndex(int value) {
        setRealAlpha(value);
    }

    public static final class OverlaySettingsArgs {

        private OverlaySettingsArgs() {}

        public Bundle defaultArguments() {
            final Bundle arguments = new Bundle();
            arguments.putInt("STATIC_ALPHA", 100);
            arguments.putBoolean("HIDE_STATIC", false);
            arguments.putInt("REAL_ALPHA", 100);
            arguments.putBoolean("HIDE_REAL", false);
            arguments.putBoolean("STATIC_OPTIONS", true);
            return arguments;
        }

        /**
         * The key names here must stay identical to those in readArguments, or the values read
         * back as 0 and false.
         */
        public Bundle createArguments(final int staticAlpha, final boolean hideStatic, final int realAlpha, final boolean hideReal, final boolean staticOptions) {
            final Bundle arguments = new Bundle();
            arguments.putInt("STATIC_ALPHA", staticAlpha);
            arguments.putBoolean("HIDE_STATIC", hideStatic);
            arguments.putInt("REAL_ALPHA", realAlpha);
            arguments.putBoolean("HIDE_REAL", hideReal);
            arguments.putBoolean("STATIC_OPTIONS", staticOptions);
            return arguments;
        }

    }

    public static final OverlaySettingsArgs Companion = new OverlaySettingsArgs();

}
