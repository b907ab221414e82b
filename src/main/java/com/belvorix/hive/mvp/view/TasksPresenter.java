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

  /**
   * Whether the current task's media plays in the video view (true) or the audio view (false).
   */
  boolean getPlaybackConfig();

  // TasksActivity's names for the members above.

  default void onLegalTermsAccepted(LegalTerms legalTerms) {
    showError(legalTerms);
  }

  /** Saves the labels for the current task and loads the next one; an empty list clears the selection. */
  default void submitLabels(List<String> labels) {
    if (labels.isEmpty()) {
      setSelectedTags(new ArrayList<>());
    } else {
      setFilters(labels);
    }
  }

  /** Loads the next task without labels for the current one. */
  default void reload() {
    setFilters(new ArrayList<>());
  }

  /** Looks for a new task for two minutes (auto refresh), submitting the labels meanwhile. */
  default void skipTask(List<String> labels) {
    setCategories(labels);
  }

  /** Saves the labels for the current task and goes back to the previous one. */
  default void goBack(List<String> labels) {
    setTagFilters(labels);
  }

  default void onImageLoaded(boolean loaded) {
    setRefreshing(loaded);
  }

  default void onVideoLoaded(boolean loaded) {
    setAudioVideoLoaded(loaded);
  }

  default void setActionsEnabled(boolean enabled) {
    setMultiSelect(enabled);
  }

  default void setMediaCompleted(boolean completed) {
    setAllowDelete(completed);
  }

  default void setSelectedTags(List<Job.DataClasses> tags) {
    setSelectable(tags);
  }

  default ArrayList<Job.DataClasses> getSelectedItems() {
    return getJobs();
  }

  default void loadInstructions() {
    hideEmpty();
  }

  default void loadCheatSheet() {
    hideLoadingIndicator();
  }

  /** Leaving the screen (logged). */
  default void onBack() {
    refreshView();
  }

  default boolean hasCheatSheet() {
    return isLoading();
  }

  /** Only image tasks have brightness and contrast settings. */
  default boolean hasImageSettings() {
    return isEditable();
  }

  /** Jobs that allow several labels are submitted with the submit button. */
  default boolean isManualSubmit() {
    return isScrolling();
  }

  /** Jobs that require the media to be played in full are submitted with the submit button. */
  default boolean isMediaAllowed() {
    return isExpanded();
  }
}
