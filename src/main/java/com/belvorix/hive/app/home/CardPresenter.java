package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.BaseView;

/**
 * Owns the single selected country that country cards compare against when they bind.
 */
public interface CardPresenter extends BaseView {
    CodeName getSelectedCard();

    void selectCard(CodeName card);

    /**
     * The country picker's names for the same selection: a tapped country and the current one.
     */
    void onCountrySelected(CodeName country);

    CodeName getSelectedCountry();
}
