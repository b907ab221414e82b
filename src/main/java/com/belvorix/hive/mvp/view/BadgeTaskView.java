package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface BadgeTaskView extends BaseView2 {
  void clearResults();

  /**
   * Takes a display string and also its numeric year, month and day parts.
   */
  void showDate(String displayDate,  int year,  int month,  int day);

  void showFilterState(boolean active, List<String> filters, String debugInfo);

  /**
   * Location call with a radius and a background flag, in fixed order.
   */
  void showLocation(final long timestamp, final double latitude, final double longitude, final double radius, final boolean isBackgroundEnabled);

  void showNoResults();

  void showQuery(String message);

  void showResults(List<Guideline<String>> list,  int putIntoInline);

  void showTags(PracticeTask<String> result);

  // The names BadgeTaskPresenter uses for the members above.

  /**
   * showTags: the practice task to transcribe.
   */
  default void showItem(PracticeTask<String> item) {
    showTags(item);
  }

  /**
   * showResults: the guidelines, opened at a group number.
   */
  default void showGuidelines(List<Guideline<String>> guidelines, int group) {
    showResults(guidelines, group);
  }

  /**
   * showDate: the job title, the 1-based task position, the task count and the pass mark.
   */
  default void showItemProgress(String title, int position, int count, int requiredCount) {
    showDate(title, position, count, requiredCount);
  }

  /**
   * showQuery: the job description.
   */
  default void showJobTitle(String description) {
    showQuery(description);
  }

  /**
   * showLocation: the test result for a job.
   */
  default void showBadgeResult(long jobId, double accuracy, double earnings, double experience, boolean pass) {
    showLocation(jobId, accuracy, earnings, experience, pass);
  }

  /**
   * showFilterState: whether the answer was right, the correct transcriptions and the explanation.
   */
  default void showTranscriptionResult(boolean correct, List<String> correctStatus, String explanation) {
    showFilterState(correct, correctStatus, explanation);
  }

  /**
   * showNoResults: the media has to be played before the answer can be sent.
   */
  default void showNoAnswerError() {
    showNoResults();
  }
    }
