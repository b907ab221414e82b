package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.PresentedView;

/**
 * Bound to JobLabelView; shows one job and a title.
 */
public interface JobLabelPresenter extends PresentedView<JobLabelView> {
  void restoreState( Bundle bundle);

  void showJob(Job.DataClasses dataClasses);

  void showTitle(String str);

  void onLabelSelected(Job.DataClasses selectedLabel);

  void filterLabels(String query);
}
