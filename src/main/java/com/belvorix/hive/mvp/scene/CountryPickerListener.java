/*
 * Presenter contract for the country picker, attached to a CountryPickerView. It restores state,
 * reads arguments, filters the list by a query string and reports the selected CodeName.
 */
package com.belvorix.hive.mvp.scene;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.PresentedView;

public interface CountryPickerListener extends PresentedView<CountryPickerView> {
    void restoreState(Bundle savedInstanceState);

    void showLanguage(String query);

    CodeName getSelectedAddress();

    void readArguments(Bundle bundle);

    void filterCountries(String query);

    CodeName getSelectedCountry();
}
