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
  // JobLabelSheetFragment's names.
  /** restoreState: the labels and the selected label from the fragment's arguments. */
  default void initLabels(Bundle arguments) {
    restoreState(arguments);
  }
  /** filterLabels: the search text. */
  default void search(String query) {
    filterLabels(query);
  }
  /** onLabelSelected: the label the user tapped. */
  default void selectLabel(Job.DataClasses label) {
    onLabelSelected(label);
  }
}
