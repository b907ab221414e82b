/*
 * Interface that adds nothing to BaseView; it types TitleCard's presenter.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.mvp.BaseView;

public interface TitleCardPresenter extends BaseView {
}
