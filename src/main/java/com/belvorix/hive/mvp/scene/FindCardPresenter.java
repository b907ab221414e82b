/*
 * Click and selection callbacks for a SignupFind row in the how-did-you-find list.
 */
package com.belvorix.hive.mvp.scene;

import com.belvorix.hive.core.uimodel.SignupFind;
import com.belvorix.hive.mvp.BaseView;

public interface FindCardPresenter extends BaseView {
    void onItemSelected(SignupFind item);

    void onItemClicked(SignupFind item);
}
