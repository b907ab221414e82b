/*
 * Presents a TreeListView over Job.DataClasses: takes a query, exposes the job list and selection
 * mode, and restores the list from saved state.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.PresentedView;

import java.util.List;

public interface SearchView2 extends PresentedView<TreeListView> {
  void setQuery(String query);

  List<Job.DataClasses> getJobList();

  void restoreList(Bundle savedInstanceState, List<Job.DataClasses> paths);

  boolean isSelectionMode();
}
