package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.mvp.BaseView2;

import java.util.ArrayList;
import java.util.List;

public interface BadgeTasksView extends BaseView2 {
  void onEmpty();

  /**
   * Takes a label plus a numeric year, month and date; no range is checked here.
   */
  void showBoxDate(String label, int year, int month, int date);

  void showBoxDetails(boolean active, List<Box> boxes, String debugInfo);

  void showBoxLocation(long timestamp, double latitude, double longitude, double radius, boolean isBackgroundEnabled);

  void showBoxSearch(PracticeTask<Box> result);

  /**
   * gridSpacing travels with the guidelines list in the same call.
   */
  void showBoxes(List<Guideline<Box>> guidelines, int gridSpacing);

  void showHeading(String location);

  void showJobs(ArrayList<Job.DataClasses> list);

  // The names BadgeTestPresenter uses for the members above.

  /**
   * showJobs: the labels (data classes) of the test's job.
   */
  default void setDataClasses(ArrayList<Job.DataClasses> dataClasses) {
    showJobs(dataClasses);
  }

  /**
   * showBoxSearch: the practice task to answer.
   */
  default void showTask(PracticeTask<Box> task) {
    showBoxSearch(task);
  }

  /**
   * showBoxes: the guidelines, opened at a group number.
   */
  default void showGuidelines(List<Guideline<Box>> guidelines, int group) {
    showBoxes(guidelines, group);
  }

  /**
   * showBoxDate: the job title, the 1-based task position, the task count and the pass mark.
   */
  default void showHeader(String title, int position, int count, int passingCount) {
    showBoxDate(title, position, count, passingCount);
  }

  /**
   * showBoxDetails: whether the answer was right, the correct boxes and the explanation.
   */
  default void showAnswerResult(boolean correct, List<Box> correctStatus, String explanation) {
    showBoxDetails(correct, correctStatus, explanation);
  }

  /**
   * showBoxLocation: the test result for a job.
   */
  default void showResult(long jobId, double accuracy, double earnings, double experience, boolean pass) {
    showBoxLocation(jobId, accuracy, earnings, experience, pass);
  }

  /**
   * onEmpty: the result could not be submitted.
   */
  default void showResultError() {
    onEmpty();
  }

  /**
   * showHeading: the job description.
   */
  default void showDescription(String description) {
    showHeading(description);
  }

  // Members that the screen implementing this view declares.

  void setTaskTitle(String title, int taskId, int totalTasks, int badgeId);

  void showCheatSheet(String cheatSheet);

  void markCompleted();

  void finishIfNotLoaded();

  void showResult(boolean isCorrect, List<Box> boxes, String explanationHtml);

  void setLabelColors(ArrayList<Job.DataClasses> boxLabels);

  void setHiddenLabels(List<Job.DataClasses> boxLabels, boolean fromDrawer);

  void onLabelChanged(Job.DataClasses newLabel);

  void showGuideline(List<Guideline<Box>> guideLines, int position);

  void onOptionSelected(int value);

  void setNonRealAlpha(int nonRealAlpha);

  void onOptionCleared(int type);

  void openResult(long taskId, double y, double r, double b, boolean isRetry);

  void onRestartClick();

  // The screen that implements this view, as its own type (the screen returns itself).

  BadgeTasksView getMvpView();
}
