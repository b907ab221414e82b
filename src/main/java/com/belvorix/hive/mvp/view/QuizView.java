package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.mvp.BaseView2;

import java.util.ArrayList;
import java.util.List;

/**
 * View half for QuizPresenter. showJobTree receives a CardPresenter.
 */
public interface QuizView extends BaseView2 {
  // These forward to the names the category badge screen implements them under.

  /** The test result: job id, accuracy, earnings, experience and the pass flag. */
  default void moveToLocation(long id, double prevLng, double prevLat, double prevZoom, boolean shouldMoveMap) {
    openResult(id, prevLng, prevLat, prevZoom, shouldMoveMap);
  }

  /** Nothing was loaded: the screen closes. */
  default void hideEmpty() {
    finishIfNotLoaded();
  }

  /** The user acted on the task. */
  default void clearFocus() {
    markInteracted();
  }

  default void showChoices(List<Guideline<String>> showInitialLoading, int key) {
    showGuideline(showInitialLoading, key);
  }

  default void setStatus(int cardState) {
    showMaxInstanceAlert(cardState);
  }

  default void applyOptions(boolean enabled, List<String> options, String title) {
    showAnswerResult(enabled, options, title);
  }

  default void showText(String s) {
    showCheatSheet(s);
  }

  default void showJobTree(Job job, CardPresenter paging) {
    renderJob(job, paging);
  }

  /** The job title, the 1-based task position, the task count and the pass mark. */
  default void showColorLabel(String text, int fillColor, int textColor, int nextColor) {
    showTitle(text, fillColor, textColor, nextColor);
  }

  default void showEmpty() {
    refreshCards();
  }

  default void showSingle(PracticeTask<String> task) {
    showTaskState(task);
  }

  default void showJobDetails(Job job, ArrayList<Job.DataClasses> tasks) {
    showTaskDetail(job, tasks);
  }

  /** A tap while the media must still be played in full. */
  default void hideKeyboard() {
    showPlayFullMediaAlert();
  }

  // The names BadgeQuizPresenter uses for the members above.

  /**
   * moveToLocation: the test result for a job.
   */
  default void showResults(long jobId, double accuracy, double earnings, double experience, boolean pass) {
    moveToLocation(jobId, accuracy, earnings, experience, pass);
  }

  /**
   * showChoices: the guidelines, opened at a group number.
   */
  default void showGuidelines(List<Guideline<String>> guidelines, int group) {
    showChoices(guidelines, group);
  }

  /**
   * applyOptions: whether the answer was right, the correct categories and the explanation.
   */
  default void showResult(boolean correct, List<String> correctStatus, String explanation) {
    applyOptions(correct, correctStatus, explanation);
  }

  /**
   * showText: the job's cheat sheet.
   */
  default void showDescription(String description) {
    showText(description);
  }

  /**
   * showJobTree: the job with the handler of its category tree.
   */
  default void showJob(Job job, CardPresenter cardPresenter) {
    showJobTree(job, cardPresenter);
  }

  /**
   * showColorLabel: the job title, the 1-based task position, the task count and the pass mark.
   */
  default void showStep(String title, int position, int count, int requiredCount) {
    showColorLabel(title, position, count, requiredCount);
  }

  /**
   * showSingle: the practice task to answer.
   */
  default void showTask(PracticeTask<String> task) {
    showSingle(task);
  }

  /**
   * showJobDetails: the job with the selected categories.
   */
  default void showSelectedTags(Job job, ArrayList<Job.DataClasses> selectedTags) {
    showJobDetails(job, selectedTags);
  }

  /**
   * setStatus: no more categories can be chosen than this limit.
   */
  default void showMaxSelections(int maxSelections) {
    setStatus(maxSelections);
  }

  /**
   * A category cannot be chosen before the task's media was played in full.
   */
  default void showSequenceWarning() {
    showPlayFullMediaAlert();
  }

  /**
   * The single selection was replaced by the tapped category.
   */
  default void showSingleSelectionChanged() {
    applyCategoryFilter();
  }

  /**
   * The selected categories changed.
   */
  default void refreshSelection() {
    markInteracted();
    refreshCards();
  }

  // Members that the screen implementing this view declares.

  void showPlayFullMediaAlert();

  void applyCategoryFilter();

  void showCheatSheet(String cheatSheet);

  void finishIfNotLoaded();

  void markInteracted();

  void showTaskState(PracticeTask<String> state);

  void showTitle(String title, int completed, int total, int required);

  void showAnswerResult(boolean correct, List<String> result, String feedback);

  void refreshCards();

  void showMaxInstanceAlert(int maxCount);

  void openResult(long jobId, double score, double contentRating, double jobRating, boolean correct);

  void showGuideline(List<Guideline<String>> guideline, int screenGuideLineType);

  void onTagsSelected(List<Job.DataClasses> tags);

  void showTaskDetail(Job job, ArrayList<Job.DataClasses> selectedItems);

  void renderJob(Job job, CardPresenter cardPresenter);

  // The screen that implements this view, as its own type (the screen returns itself).

  QuizView getTaskView();
}
