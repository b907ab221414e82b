/*
 * A screen contract with nothing beyond the shared BaseView2 members.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.BaseView2;

public interface SimpleScreenPresenter extends BaseView2 {
}
