/*
 * The presenter for CardListPresenter screens, which also supplies an IndexView and a
 * StatsCallback.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

public interface TabbedScreenView extends PresentedView<CardListPresenter> {
  IndexView getCardAdapter();

  StatsCallback getSearchAdapter();
}
