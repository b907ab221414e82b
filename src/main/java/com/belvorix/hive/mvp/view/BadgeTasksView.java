package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.mvp.BaseView2;

import java.util.ArrayList;
import java.util.List;

public interface BadgeTasksView extends BaseView2 {
  void onEmpty();

  /**
   * Takes a label plus a numeric year, month and date; no range is checked here.
   */
  void showBoxDate(String label, int year, int month, int date);

  void showBoxDetails(boolean active, List<Box> boxes, String debugInfo);

  void showBoxLocation(long timestamp, double latitude, double longitude, double radius, boolean isBackgroundEnabled);

  void showBoxSearch(PracticeTask<Box> result);

  /**
   * gridSpacing travels with the guidelines list in the same call.
   */
  void showBoxes(List<Guideline<Box>> guidelines, int gridSpacing);

  void showHeading(String location);

  void showJobs(ArrayList<Job.DataClasses> list);
}
