/*
 * Lets the user highlight a language and apply it. On attach, the highlight starts from the
 * manager's current index unless the user already picked one, and the view gets the list together
 * with that index and a listener. Taps update the index and redraw the list. onResume,
 * applyLanguage and showSplash all hand the index to the manager and tell the view the language
 * changed.
 */
package com.belvorix.hive.account.presenter;

import android.app.Application;

import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.analytics.LanguageSelectionManager;
import com.belvorix.hive.mvp.scene.ChooseLanguagePresenter;
import com.belvorix.hive.mvp.scene.ChooseLanguageView;
import com.belvorix.hive.mvp.scene.LanguageCardPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LanguageSelectionPresenter extends BasePresenter<ChooseLanguageView> implements ChooseLanguagePresenter {
    private final LanguageSelectionManager languageManager;
    private final Application application;
    // -1 until the current language index has been read from the manager
    private int selectedIndex;
    /**
     * Created once in the constructor; the same instance goes to the view on every redraw.
     */
    private final LanguageCardPresenter selectionListener;

    public LanguageSelectionPresenter(@NotNull LanguageSelectionManager languageSelectionManager, @NotNull Application application) {
        Intrinsics.checkNotNullParameter(languageSelectionManager, "languageSelectionManager");
        Intrinsics.checkNotNullParameter(application, "application");
        languageManager = languageSelectionManager;
        this.application = application;
        selectedIndex = -1;
        selectionListener = new LanguageCardPresenter() {
            @Override
            public void onLanguageSelected(int index) {
                // Stored before the redraw so the view shows the tapped row highlighted.
                selectedIndex = index;
                ChooseLanguageView view = (ChooseLanguageView)LanguageSelectionPresenter.this.getView();
                if (view != null) {
                    // Here "this" is the listener itself, the same object as selectionListener.
                    view.showLanguages(selectedIndex, (LanguageCardPresenter)this);
                }

            }

            /**
             * The contract's declared name for onLanguageSelected.
             */
            @Override
            public void selectTab(int index) {
                onLanguageSelected(index);
            }
        };
    }

    @Override
    public void onAttachScene(@NotNull ChooseLanguageView scene) {
        Intrinsics.checkNotNullParameter(scene, "scene");
        super.onAttachScene(scene);
        // Reads the manager only while the sentinel remains, so a re-attach keeps a choice the
        // user made earlier.
        if (selectedIndex == -1) {
            selectedIndex = languageManager.getCurrentLanguageIndex();
        }

        ChooseLanguageView view = (ChooseLanguageView)this.getView();
        if (view != null) {
            view.showLanguages(selectedIndex, selectionListener);
        }

    }

    @Override
    public void onResume() {
        // The callback tells the view once the manager invokes it, and the call below tells it
        // straight away as well, so the view may be told twice. Before the first attach
        // selectedIndex is still -1, and that value is what gets passed.
        languageManager.applyLanguage(selectedIndex, (Function0<Unit>) () -> {
            ChooseLanguageView scene = (ChooseLanguageView)getView();
            if (scene != null) {
                scene.onLanguageChanged();
            }
            return Unit.INSTANCE;
        });
        ChooseLanguageView view = (ChooseLanguageView)this.getView();
        if (view != null) {
            view.onLanguageChanged();
        }

    }

    /**
     * The sheet's Done button: applies the highlighted language, as onResume does.
     */
    @Override
    public void applyLanguage() {
        onResume();
    }

    /**
     * The contract's declared name for the same step.
     */
    @Override
    public void showSplash() {
        onResume();
    }
}
