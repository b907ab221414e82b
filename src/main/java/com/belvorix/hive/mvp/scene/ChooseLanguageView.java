package com.belvorix.hive.mvp.scene;

import androidx.fragment.app.Fragment;
import com.belvorix.hive.mvp.BaseView2;

public interface ChooseLanguageView extends BaseView2 {

    void closeScene();

    /**
     * Opens a child scene by id and hands it the tab presenter.
     */
    void openChildScene(int id, LanguageCardPresenter presenter);

    /**
     * The language sheet's names: it lists the languages with one highlighted, and reacts to an
     * applied language.
     */
    void populateLanguages(int selectedIdIndex, LanguageCardPresenter presenter);

    void onLanguageChanged();

    /**
     * The presenter's name for populateLanguages.
     */
    default void showLanguages(int selectedIndex, LanguageCardPresenter presenter) {
        populateLanguages(selectedIndex, presenter);
    }

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getChooserView();
}
