/*
 * Declares a view contract that adds no methods beyond those inherited from BaseView.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.mvp.BaseView;

public interface HomeView extends BaseView {

}
