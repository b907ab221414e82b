package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paired with QuizView through the PresentedView type argument. Its first four members match those
 * of TasksPresenter.
 */
public interface QuizPresenter extends PresentedView<QuizView> {
  void dismissPopup();

  void setMultiSelect(boolean badgeDimension);

  void refreshView();

  boolean isExpanded();

  ArrayList<Job.DataClasses> getJobs();

  boolean isLoading();

  void setTags(List<Job.DataClasses> tags);

  void resetList();

  void handleIntent(Intent intent);

  void setJobs(List<Job.DataClasses> newJobs);

  void setRefreshing(boolean showAddButton);

  void hideLoadingIndicator();

  boolean isEditable();

  void setAllowDelete(boolean blacklist);

  boolean isSelectionEnabled();

  void hideEmpty();

  List<Job.DataClasses> getSelectedJobs();

  void setSelectable(boolean b);

  // BadgeQuizPresenter's names; it implements the members above through them.

  void readIntent(Intent intent);

  void submitAnswers(List<String> answers);

  void submitTaskResult();

  void nextStep();

  void setStepReady(boolean ready);

  void logImageLoaded(boolean success);

  void logAudioLoaded(boolean success);

  void setEnabled(boolean isEnabled);

  void refreshTags();

  void refreshQualifiers();

  void showTitle();

  boolean isSequential();

  boolean isLastStep();

  boolean hasDescription();

  boolean hasSelectedTags();

  List<Job.DataClasses> getJobTags();

  ArrayList<Job.DataClasses> getSelectedTags();

  /**
   * Whether the current step's media plays in the video view (true) or the audio view (false).
   */
  boolean getPlaybackPosition();

  // CatBadgeTasksActivity's names for the members above.

  default void readExtras(Intent intent) {
    readIntent(intent);
  }

  default void setImageLoaded(boolean loaded) {
    logImageLoaded(loaded);
  }

  /** The media is shown, so categories may be chosen. */
  default void setMediaReady(boolean ready) {
    setEnabled(ready);
  }

  default void setVideoReady(boolean ready) {
    logAudioLoaded(ready);
  }

  /** The media was played to its end. */
  default void setVideoEnded(boolean ended) {
    setStepReady(ended);
  }

  /** The selected categories, submitted as the answer. */
  default ArrayList<Job.DataClasses> getCategories() {
    return getSelectedTags();
  }

  /** All categories of the job, to name the correct answers. */
  default List<Job.DataClasses> getSelectedDataClasses() {
    return getJobTags();
  }

  /** Only image steps have brightness and contrast settings. */
  default boolean canShowMoreOptions() {
    return isLastStep();
  }

  default boolean hasCheatSheet() {
    return hasDescription();
  }

  /** Ends the test: the result is submitted. */
  default void confirmQuit() {
    submitTaskResult();
  }

  default void submitCategories(List<String> categories) {
    submitAnswers(categories);
  }

  /** Moves on after the answer was shown (or skips the step). */
  default void submitAnswer() {
    nextStep();
  }

  /** Opens the category search with the current selection. */
  default void reloadTask() {
    refreshTags();
  }

  default void updateTags(List<Job.DataClasses> tags) {
    setTags(tags);
  }

  default void requestCheatSheet() {
    showTitle();
  }

  default void showInstructions() {
    refreshQualifiers();
  }

  /** Jobs that require the media to be played in full are answered with the submit button. */
  default boolean isSubmitEnabled() {
    return isSequential();
  }
}
