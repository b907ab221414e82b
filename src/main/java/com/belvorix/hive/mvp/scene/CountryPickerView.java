package com.belvorix.hive.mvp.scene;

import androidx.fragment.app.Fragment;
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

    /**
     * The picker's names: the list, a redraw of its rows, and the notice for a country that
     * cannot register.
     */
    void showCountries(List<CodeName> countries, CardPresenter presenter);

    void notifyAdapterChanged();

    void showRegistrationNotSupported();

    /**
     * The presenter's name for notifyAdapterChanged: after a selection the rows are bound again,
     * so the radio buttons show the new choice.
     */
    default void closePicker() {
        notifyAdapterChanged();
    }

    /**
     * The presenter's name for showRegistrationNotSupported: the chosen country is on the list
     * that cannot register.
     */
    default void showDuplicateSelection() {
        showRegistrationNotSupported();
    }

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment asCountrySelectorView();
}
