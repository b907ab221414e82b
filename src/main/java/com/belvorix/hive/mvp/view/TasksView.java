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
  void hideKeyboard();

  void showEmpty();

  void showJobDetails(Job j, ArrayList<Job.DataClasses> sortedLabels);

  void showTree(List<Job.DataClasses> sortedLabels, CardPresenter paging);

  void showLoading3();

  void setStatus(int status);

  void showError(LegalTerms error);

  void showText(String s);

  void setPadding(int labelId, int backgroundColor, int foregroundColor, int x);

  void showProgress();

  void hideProgress();

  void showMessage(String s);

  void showDetails(Task task, boolean fromDatabase);

  void showItems(List<Guideline<String>> guidelines);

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

  void enableAutoRefreshText(boolean showProgress, int progress);

  // Members that the screen implementing this view declares.

  void onContrastChanged(int value);

  void onBrightnessChanged(int value);

  void showSearching(boolean isSearching, int tasks);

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
