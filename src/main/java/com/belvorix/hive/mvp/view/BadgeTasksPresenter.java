package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.mvp.PresentedView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound to BadgeTasksView; combines job access, box display, paging and retry entry points.
 */
public interface BadgeTasksPresenter extends PresentedView<BadgeTasksView> {
  int getBoxCount();

  Job.DataClasses getCurrentJob();

  ArrayList<Job.DataClasses> getJobs();

  void handleIntent( Intent intent);

  void hideKeyboard();

  boolean isSearching();

  void onLoadMore();

  void onRetry();

  void setSaving(boolean z);

  void showBoxes(List<Box> list);

  void showPlaceholder();

  // BadgeTestPresenter's names; it implements the members above through them.

  void readIntent(Intent intent);

  void advance();

  Job.DataClasses getDataClasses();

  ArrayList<Job.DataClasses> getDataClassesList();

  boolean hasDescription();

  void showCurrentGuidelines();

  void showTitle();

  void onImageLoaded(boolean success);

  void submitResult();

  void submitAnswers(List<Box> result);

  int getQuestionCount();
  // BBBadgeTasksActivity's names.
  /** hasDescription: the cheat sheet is the job's description. */
  default boolean isCheatSheetAvailable() {
    return hasDescription();
  }
  /** showTitle: shows the job's description. */
  default void openCheatSheet() {
    showTitle();
  }
  /** showCurrentGuidelines. */
  default void showInstructions() {
    showCurrentGuidelines();
  }
  /** getDataClassesList: the labels of the test's job. */
  default ArrayList<Job.DataClasses> getLabels() {
    return getDataClassesList();
  }
  /** getDataClasses: the label the picker starts from. */
  default Job.DataClasses getSelectedLabel() {
    return getDataClasses();
  }
  /** getQuestionCount: the most boxes an answer may have. */
  default int getMaxBoxCount() {
    return getQuestionCount();
  }
  /** advance: the next question, or the result after the last one. */
  default void loadNextTask() {
    advance();
  }
  /** submitAnswers: sends the boxes drawn as the answer to the current question. */
  default void submitBoxes(List<Box> boxes) {
    submitAnswers(boxes);
  }
  /** submitResult: leaving the test sends it as it stands, and its result opens. */
  default void quit() {
    submitResult();
  }
}
