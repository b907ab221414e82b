package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter bound to ChooseLanguageView through attach, with one extra showSplash step.
 */
public interface ChooseLanguagePresenter extends PresentedView<ChooseLanguageView> {
    void showSplash();

    /**
     * Applies the highlighted language; the sheet's Done button calls it.
     */
    void applyLanguage();
}
