/*
 * Screen contract for a Job.DataClasses tree: shows the tree or a selection together with the
 * CardPresenter that handles it, sets a progress value, and hides the tree or shows it empty.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface TreeListView extends BaseView2 {
  void showTree(String feedImportances, List<Job.DataClasses> results, CardPresenter presenter);

  void setProgress(int progress);

  void showSelection(List<Job.DataClasses> selectedItems, CardPresenter presenter);

  void hideTree();

  void showEmptyTree();
}
