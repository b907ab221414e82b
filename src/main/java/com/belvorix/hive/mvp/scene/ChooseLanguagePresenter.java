package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Presenter bound to ChooseLanguageView through attach, with one extra showSplash step.
 */
public interface ChooseLanguagePresenter extends PresentedView<ChooseLanguageView> {
    void showSplash();

}
