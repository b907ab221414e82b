package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView2;

public interface LanguageScene extends BaseView2 {
    /**
     * Two flags: whether offers are available and whether the offer is visible.
     */
    void setOfferVisibility(boolean offersAvailable, boolean isVisible);

    /**
     * The presenter's name for setOfferVisibility: the flags are fromOnboarding and inSettings.
     */
    default void showLanguages(boolean fromOnboarding, boolean inSettings) {
        setOfferVisibility(fromOnboarding, inSettings);
    }
}
