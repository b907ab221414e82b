package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.mvp.BaseView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches TasksView in setPadding, showMessage, showDetails and enableAutoRefreshText; showItems
 * differs in its Guideline element type.
 */
public interface TaskView2 extends BaseView2 {

  void setPadding(int labelId, int backgroundColor, int foregroundColor, int x);

  void showMessage(String s);

  void showError(LegalTerms legalTerms);

  void showItems(List<Guideline<Box>> guidelines);

  void showDetails(Task task, boolean fromDatabase);

  void showProgress();

  void showTitle(String title);

  void hideProgress();

  void showJobs(ArrayList<Job.DataClasses> dataClasses);

  // Applies the default value of the last argument when its bit is set in the mask.
  final class Defaults {

    /**
     * showProgress is bit 0 (1) and progress bit 1 (2); only progress has a default.
     */
    public static void enableAutoRefreshText(TaskView2 view, boolean showProgress,
        int progress, int mask, Object marker) {
      // A non-null marker always throws before the view is called.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default "
            + "arguments not supported in this target, function: enableAutoRefreshText");
      }
      // With mask 3, progress becomes 0 and showProgress keeps the value passed.
      if ((mask & 0x2) != 0) {
        progress = 0;
      }
      view.enableAutoRefreshText(showProgress, progress);
    }
  }

  void enableAutoRefreshText(boolean showProgress, int progress);

  // Members that the screen implementing this view (BBTasksActivity) declares.
  void setTaskTitle(String title);

  void showGuidelines(List<Guideline<Box>> guideline);

  void showTask(Task task, boolean isTaskValid);

  void showBoxLabels(ArrayList<Job.DataClasses> boxLabels);

  void showLegalTerms(LegalTerms legalTerms);

  void showCheatSheet(String cheatSheet);

  void showLookingForTask(boolean isLookingFor, int idx);

  /** showLookingForTask with no task index (the search has stopped). */
  default void showLookingForTask(boolean isLookingFor) {
    showLookingForTask(isLookingFor, 0);
  }

  void onTimerTick(int hours, int minutes, int seconds, int total);

  void onTimerExpired();

  void disableBackAction();

  void onNoTaskLoaded();

  // The screen that implements this view, as its own type (the screen returns itself).
  TaskView2 provideView();
}
