/*
 * Carries one flag, whether the label menu is available, from the screen arguments to the attached
 * view. readArguments or restoreState store it, and onAttach pushes it with setHasLabelMenu.
 * LabelMenuArgs and newArguments build the matching Bundle.
 */
package com.belvorix.hive.presenter;

import android.os.Bundle;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.mvp.view.SettingsView;
import com.belvorix.hive.mvp.view.SettingsPresenter;

public final class LabelMenuPresenter extends BasePresenter<SettingsPresenter> implements SettingsView {

    /**
     * False by default; Bundle.getBoolean also gives false when the key is missing.
     */
    private boolean hasLabelMenu;

    @Override
    public void onAttach(SettingsPresenter scene) {
        super.onAttach(scene);
        // The arguments must be read before attaching, or the view receives the default false.
        scene.setHasLabelMenu(this.hasLabelMenu);
    }

    @Override
    public void readArguments(Bundle arguments) {
        this.hasLabelMenu = arguments.getBoolean("HAS_LABEL_MENU");
    }

    // The settings screen's name for readArguments.
    @Override
    public void restoreState(Bundle bundle) {
        readArguments(bundle);
    }

    public static final class LabelMenuArgs {

        private LabelMenuArgs() {}

        public Bundle createArguments(final boolean hasLabelMenu) {
            final Bundle arguments = new Bundle();
            arguments.putBoolean("HAS_LABEL_MENU", hasLabelMenu);
            return arguments;
        }

    }

    public static final LabelMenuArgs Companion = new LabelMenuArgs();

    /**
     * The label menu sheet's static name for LabelMenuArgs.createArguments.
     */
    public static Bundle newArguments(boolean hasLabelMenu) {
        return Companion.createArguments(hasLabelMenu);
    }

}
