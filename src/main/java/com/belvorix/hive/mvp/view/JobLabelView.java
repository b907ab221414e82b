package com.belvorix.hive.mvp.view;

import androidx.fragment.app.Fragment;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface JobLabelView extends BaseView2 {
  void onJobSelected(Job.DataClasses dataClasses);

  /**
   * Receives a job list together with a single job in one call.
   */
  void onJobsChanged(List<Job.DataClasses> list, Job.DataClasses dataClasses);

  /** selectedLabel is null when no label is highlighted (e.g. filtered results). */
  default void showLabels(List<Job.DataClasses> labels, Job.DataClasses selectedLabel) {
    onJobsChanged(labels, selectedLabel);
  }

  default void showSelectedLabel(Job.DataClasses selectedLabel) {
    onJobSelected(selectedLabel);
  }

  // Members that the screen implementing this view declares.

  void onLabelSelected(Job.DataClasses label);

  void setLabels(List<Job.DataClasses> labels, Job.DataClasses selectedLabel);

  // The screen that implements this view, as its own type (the screen returns itself).

  Fragment getSelf();
}
