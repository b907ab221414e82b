package com.belvorix.hive.presenter;

import android.os.Bundle;

import com.belvorix.hive.domain.BasePresenter;
import com.belvorix.hive.ui.contract.LabelMenuContract;
import com.belvorix.hive.ui.contract.LabelMenuView;

/**
 * Passes the HAS_LABEL_MENU flag from the launch arguments to the view when it attaches.
 */
public final class LabelMenuPresenter extends BasePresenter<LabelMenuView> implements LabelMenuContract {

    private boolean hasLabelMenu;

    @Override
    public void onAttach(LabelMenuView scene) {
        super.onAttach(scene);
        // Uses the value read by readArguments; if that has not run, the default false is sent.
        scene.setHasLabelMenu(this.hasLabelMenu);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // The key must match the one written by LabelMenuArgs; a missing key reads as false.
        this.hasLabelMenu = arguments.getBoolean("HAS_LABEL_MENU");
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

}
