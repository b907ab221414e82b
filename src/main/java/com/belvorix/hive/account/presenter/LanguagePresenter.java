/*
 * Presenter for the language chooser. readArguments copies two flags out of an argument Bundle,
 * and attachView hands both to the scene's showLanguages. The Args companion writes the same two
 * keys, so a bundle it builds is read back unchanged. Call readArguments (or restoreExtras) before
 * attachView; otherwise the scene receives the field defaults, fromOnboarding false and inSettings
 * true.
 */
package com.belvorix.hive.account.presenter;

import android.os.Bundle;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.mvp.scene.LanguageScene;
import com.belvorix.hive.mvp.scene.LanguageView;

public final class LanguagePresenter extends BasePresenter<LanguageScene> implements LanguageView {

    private boolean fromOnboarding;
    /**
     * The true default only reaches the scene if attachView runs before any readArguments call. A
     * null bundle, or one without the key, sets it to false.
     */
    private boolean inSettings = true;

    @Override
    public void attachView(LanguageScene scene) {
        super.attachView(scene);

        LanguageScene view = getView();
        if (view != null) {
            view.showLanguages(fromOnboarding, inSettings);
        }
    }

    @Override
    public void readArguments(Bundle arguments) {
        // With a null bundle both flags become false; with a bundle, each missing key also reads
        // as false.
        this.fromOnboarding = arguments == null ? false : arguments.getBoolean("FROM_ONBOARDING", false);
        this.inSettings = arguments == null ? false : arguments.getBoolean("IN_SETTINGS", false);
    }

    public final static Args companion = new Args();

    public final static class Args {
        private Args() {
        }

        public final Bundle createBundle(boolean fromOnboarding, boolean inSettings) {
            Bundle arguments = new Bundle();
            arguments.putBoolean("FROM_ONBOARDING", fromOnboarding);
            arguments.putBoolean("IN_SETTINGS", inSettings);
            return arguments;
        }

        // Uses false for each argument whose bit is set in mask.
        public static Bundle createBundle$default(Args args, boolean fromOnboarding, boolean inSettings, int mask, Object marker) {
            // Bit 1 clears fromOnboarding and bit 2 clears inSettings. For example, mask 3 clears
            // both flags, and mask 2 with inSettings true still keeps fromOnboarding as passed.
            if ((mask & 1) != 0) {
                fromOnboarding = false;
            }

            if ((mask & 2) != 0) {
                inSettings = false;
            }

            return args.createBundle(fromOnboarding, inSettings);
        }
    }

    /**
     * The contract's declared name for readArguments.
     */
    @Override
    public void restoreExtras(Bundle extras) {
        readArguments(extras);
    }

    /**
     * The landing screen's call: inSettings keeps its default, false.
     */
    public static Bundle createBundle(boolean fromOnboarding) {
        // Produces a bundle with FROM_ONBOARDING set to the argument and IN_SETTINGS false.
        return companion.createBundle(fromOnboarding, false);
    }
}
