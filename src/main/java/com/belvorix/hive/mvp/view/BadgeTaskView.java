package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface BadgeTaskView extends BaseView2 {
  void clearResults();

  /**
   * Takes a display string and also its numeric year, month and day parts.
   */
  void showDate(String displayDate,  int year,  int month,  int day);

  void showFilterState(boolean active, List<String> filters, String debugInfo);

  /**
   * Location call with a radius and a background flag, in fixed order.
   */
  void showLocation(final long timestamp, final double latitude, final double longitude, final double radius, final boolean isBackgroundEnabled);

  void showNoResults();

  void showQuery(String message);

  void showResults(List<Guideline<String>> list,  int putIntoInline);

  void showTags(PracticeTask<String> result);
    }
