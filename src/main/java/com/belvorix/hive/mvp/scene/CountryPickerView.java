package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.app.home.CardPresenter;
import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface CountryPickerView extends BaseView2 {
    /**
     * The presenter passed with the items handles actions on that list.
     */
    void showItems(List<CodeName> items, CardPresenter presenter);

    void refreshFeed();

    void showEmptyFeed();
}
