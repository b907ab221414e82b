/*
 * Presents a StatsScene: reads its input from an Intent and takes pairs of Dates to set the shown
 * range and to load stats.
 */
package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.mvp.PresentedView;

import java.util.Date;

public interface StatsPresenter extends PresentedView<StatsScene> {

  void handleIntent(Intent intent);

  void setDateRange(Date result, Date startDate);

  /** Reads the STAT_DETAIL extra that StatsPresenter.createArguments stored. */
  void readArguments(Intent intent);

  void loadStats(Date startDate, Date endDate);
}
