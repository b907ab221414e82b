package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paired with TasksView. Its first four members match those of QuizPresenter.
 */
public interface TasksPresenter extends PresentedView<TasksView> {
  void dismissPopup();

  void setMultiSelect(boolean badgeDimension);

  void refreshView();

  boolean isExpanded();

  void setFilters(List<String> filters);

  /**
   * TasksView declares showError with the same LegalTerms argument.
   */
  void showError(LegalTerms error);

  void setTagFilters(List<String> tags);

  ArrayList<Job.DataClasses> getJobs();

  boolean isLoading();

  void handleIntent(Intent intent);

  void setCategories(List<String> categories);

  void setRefreshing(boolean showAddButton);

  void hideLoadingIndicator();

  boolean isEditable();

  void setAllowDelete(boolean blacklist);

  boolean isSelectionEnabled();

  void setFilteredJobs(List<Job.DataClasses> filteredJobs);

  void hideEmpty();

  boolean isScrolling();

  void setSelectable(boolean b);

  // Called on presenter.TaskPresenter2 under these names.
  void onTagsClicked();

  void setAudioVideoLoaded(boolean loaded);

  void setSelectable(List<Job.DataClasses> tags);
}
