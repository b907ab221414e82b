/*
 * Holds one cheat-sheet string read from an argument Bundle and passes it to the attached view.
 * restoreState has to run before onAttachScene for the text to appear. The Companion builds that
 * Bundle under the same key that restoreState reads.
 */
package com.belvorix.hive.presenter;

import android.os.Bundle;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.mvp.view.CheatSheetView;

public final class CheatSheetPresenter extends BasePresenter<CheatSheetView> implements com.belvorix.hive.mvp.view.CheatSheetPresenter {

    private String cheatSheet;

    @Override
    public void onAttachScene(CheatSheetView scene) {
        super.onAttachScene(scene);
        // Nothing is shown when restoreState got a null Bundle or found no string under the key.
        if (cheatSheet != null) {
            CheatSheetView view = getScene();
            if (view != null) {
                view.showCheatSheet(cheatSheet);
            }
        }
    }

    @Override
    public void restoreState(Bundle args) {
        // A null Bundle clears any earlier text instead of keeping it.
        cheatSheet = args == null ? null : args.getString(cheatSheetKey);
    }

    public static final Companion Companion = new Companion();
    private static final String cheatSheetKey = "CHEAT_SHEET";

    public final static class Companion {

        private Companion() {

        }

        public final Bundle createArguments(String cheatSheet) {
            Bundle args = new Bundle();
            args.putString(cheatSheetKey, cheatSheet);
            return args;
        }

        public final String getCheatSheetKey() {
            return CheatSheetPresenter.cheatSheetKey;
        }
    }
}
