package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface JobLabelView extends BaseView2 {
  void onJobSelected(Job.DataClasses dataClasses);

  /**
   * Receives a job list together with a single job in one call.
   */
  void onJobsChanged(List<Job.DataClasses> list, Job.DataClasses dataClasses);
}
