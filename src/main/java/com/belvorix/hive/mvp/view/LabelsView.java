package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface LabelsView extends BaseView2 {
    /**
     * Both lists arrive in one call, and their order is fixed by position.
     */
    void onJobsChanged(List<Job.DataClasses> list, List<Job.DataClasses> list2);

    void onJobsLoaded(List<Job.DataClasses> list);

  void showLabels(List<Job.DataClasses> boundingBoxLabels, List<Job.DataClasses> hiddenLabels);

  /** The labels now hidden: the screen reports them as its selection (onSelectionChanged). */
  default void showHiddenLabels(List<Job.DataClasses> hiddenLabels) {
    onSelectionChanged(hiddenLabels);
  }

  // Members that the screen implementing this view declares.

  void onSelectionChanged(List<Job.DataClasses> selectedLabels);

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getMvpView();
}
