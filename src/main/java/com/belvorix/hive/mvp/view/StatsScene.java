package com.belvorix.hive.mvp.view;

import android.app.Activity;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.core.uimodel.StatDetail;
import com.belvorix.hive.core.uimodel.StatsGraphItem;
import com.belvorix.hive.core.uimodel.SummaryStats;
import com.belvorix.hive.mvp.BaseView2;

import java.util.Date;
import java.util.List;

/**
 * View half for StatsPresenter. showDeadline takes a long, while showDateRange takes two Date
 * values.
 */
public interface StatsScene extends BaseView2 {

  void showDateRange(Date startDate, Date endDate);

  void showResults(List<StatsGraphItem> results, SummaryStats summaryStats);

  void showDeadline(long dateRange);

  void showSummary(StatDetail summary);

  void resetForm();

  default void setStatDetail(StatDetail statDetail) {
    showStatDetail(statDetail);
  }

  default void hideProgress() {
    hideLoading();
  }

  // The stats screen shows its status (loading) layout while the stats load.
  default void showProgress(ProgressState progressState) {
    showContent();
  }

  default void showStats(List<StatsGraphItem> stats, SummaryStats summaryStats) {
    showSummary(stats, summaryStats);
  }

  /** Earliest selectable time in millis (the profile's creation time). */
  default void setStartTime(long startTime) {
    setMinDate2(startTime);
  }

  void setDateRange(Date startDate, Date endDate);

  // Members that the screen implementing this view declares.

  void showSummary(List<StatsGraphItem> stats, SummaryStats summaryStats);

  void showStatDetail(StatDetail statDetail);

  void showContent();

  void setMinDate2(long minDate);

  // The screen that implements this view, as its own type (the screen returns itself).

  Activity getHostView();
}
