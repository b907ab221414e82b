/*
 * Callbacks from language rows, where an index picks a tab or a language.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.mvp.BaseView;

public interface LanguageCardPresenter extends BaseView {
    void selectTab(int index);

    void onLanguageSelected(int index);
}
