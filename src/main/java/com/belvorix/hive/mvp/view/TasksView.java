package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.mvp.BaseView2;

import java.util.ArrayList;
import java.util.List;

/**
 * View half for TasksPresenter. It mirrors much of TaskView2, but showItems takes
 * Guideline<String>.
 */
public interface TasksView extends BaseView2 {
  // The presenter's (TaskPresenter2's) names; each forwards to the screen's name for the action.

  /**
   * A tap while the media must still be played in full: the screen asks for the full playback.
   */
  default void hideKeyboard() {
    showPlayFullMediaAlert();
  }

  /** The selection changed: the cards are redrawn. */
  default void showEmpty() {
    refreshCards();
  }

  /** Opens the label search over the job's labels with the current selection. */
  default void showJobDetails(Job j, ArrayList<Job.DataClasses> sortedLabels) {
    showTagSearch(j, sortedLabels);
  }

  default void showTree(List<Job.DataClasses> sortedLabels, CardPresenter paging) {
    showCards(sortedLabels, paging);
  }

  /** A single-choice job got its one label: the selection is submitted. */
  default void showLoading3() {
    submitSelection();
  }

  /** The selection limit was reached. */
  default void setStatus(int status) {
    showMaxInstanceAlert(status);
  }

  default void showError(LegalTerms error) {
    showLegalTerms(error);
  }

  default void showText(String s) {
    showCheatSheet(s);
  }

  /** Countdown tick: hours, minutes, seconds and the percentage of the time left. */
  default void setPadding(int labelId, int backgroundColor, int foregroundColor, int x) {
    updateTimer(labelId, backgroundColor, foregroundColor, x);
  }

  /** The previous task is about to expire, so going back is no longer possible. */
  default void showProgress() {
    disableBack();
  }

  /** The current task's time ran out. */
  default void hideProgress() {
    onTimeExpired();
  }

  /** Shows a short message to the user. */
  void showMessage(String s);

  default void showDetails(Task task, boolean fromDatabase) {
    showTask(task, fromDatabase);
  }

  default void showItems(List<Guideline<String>> guidelines) {
    showGuidelines(guidelines);
  }

  // Applies the default value of the last argument when its bit is set in the mask.
  final class Defaults {

    /**
     * showProgress is bit 0 (1) and progress bit 1 (2), the same layout as TaskView2.Defaults.
     */
    public static void enableAutoRefreshText(TasksView view, boolean showProgress,
        int progress, int mask, Object marker) {
      // A non-null marker always throws before the view is called.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default "
            + "arguments not supported in this target, function: "
            + "enableAutoRefreshText");
      }
      // Mask 2 or 3 sends progress 0; mask 1 leaves progress unchanged.
      if ((mask & 0x2) != 0) {
        progress = 0;
      }
      view.enableAutoRefreshText(showProgress, progress);
    }
  }

  /** Auto refresh: whether it is looking for a task and the seconds left. */
  default void enableAutoRefreshText(boolean showProgress, int progress) {
    showSearching(showProgress, progress);
  }

  // Members that the screen implementing this view declares.

  void onContrastChanged(int value);

  void onBrightnessChanged(int value);

  void showSearching(boolean isSearching, int tasks);

  /** showSearching with no seconds to show. */
  default void showSearching(boolean isSearching) {
    showSearching(isSearching, 0);
  }

  void onTagsSelected(List<Job.DataClasses> tags);

  void disableBack();

  void onTimeExpired();

  void showPlayFullMediaAlert();

  void submitSelection();

  void showGuidelines(List<Guideline<String>> guideline);

  void showLegalTerms(LegalTerms result);

  void showCheatSheet(String text);

  void showTagSearch(Job job, ArrayList<Job.DataClasses> selectedItems);

  void showMaxInstanceAlert(int maxInstance);

  void refreshCards();

  void showTitle(String title);

  void showTask(Task task, boolean canGoBack);

  void onLoadingFailed();

  void updateTimer(int totalDuration, int currentDuration, int maxDuration, int minDuration);

  void showCards(List<Job.DataClasses> tags, CardPresenter cardPresenter);
}
