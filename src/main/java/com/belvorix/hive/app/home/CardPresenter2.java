/*
 * Marker interface adding nothing to BaseView, used as a card presenter type.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.mvp.BaseView;

public interface CardPresenter2 extends BaseView {
}
