package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound to LabelsView; shows full, suggested and changed job lists plus a title.
 */
public interface LabelsPresenter extends PresentedView<LabelsView> {
  void restoreState( Bundle bundle);

  ArrayList<Job.DataClasses> getSelectedJobs();

  void reload();

  void showJobChanges(List<Job.DataClasses> list, List<Job.DataClasses> list2);

  void showJobs(List<Job.DataClasses> list);

  void showSuggestedJobs(List<Job.DataClasses> list);

  void showTitle(String str);

  void restoreLabels(Bundle bundle);

  void setLabels(List<Job.DataClasses> boundingBoxLabels, List<Job.DataClasses> hiddenLabels);

  ArrayList<Job.DataClasses> getBoundingBoxLabels();

  void setSelectedLabels(List<Job.DataClasses> selectedLabels);

  void filterLabels(String query);

  void clearHiddenLabels();

  void showHiddenLabels(List<Job.DataClasses> hiddenLabels);
}
