package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface ChooseLanguageView extends BaseView2 {

    void closeScene();

    /**
     * Opens a child scene by id and hands it the tab presenter.
     */
    void openChildScene(int id, LanguageCardPresenter presenter);
}
