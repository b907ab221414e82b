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
  // BBAnnotationLabelFragment's names.
  /** The labels the user has selected (hidden) so far. */
  List<Job.DataClasses> getSelectedLabels();
  /** restoreLabels: reads the labels and hidden labels from the fragment's arguments. */
  default void loadArguments(Bundle arguments) {
    restoreLabels(arguments);
  }
  /** setSelectedLabels: the labels the user selected in the list. */
  default void selectLabels(List<Job.DataClasses> labels) {
    setSelectedLabels(labels);
  }
  /** reload: clears the selection (no label hidden). */
  default void resetSelection() {
    reload();
  }
  /** showHiddenLabels: shows the list with these labels hidden (selected). */
  default void setHiddenLabels(List<Job.DataClasses> hiddenLabels) {
    showHiddenLabels(hiddenLabels);
  }
}
