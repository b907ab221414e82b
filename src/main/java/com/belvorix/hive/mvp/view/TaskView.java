package com.belvorix.hive.mvp.view;

import android.app.Activity;
import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface TaskView extends BaseView2 {
  final class TaskViewDefaults {
    /**
     * Only repeat has a default: mask bit 2 sets it to 0, and enabled passes through. A non-null
     * obj always throws.
     */
    public static /* synthetic */ void enableAutoRefreshText$default(TaskView taskView, boolean z, int i, final int i2, final Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enableAutoRefreshText");
        }
        if ((i2 & 2) != 0) {
            i = 0;
        }
        taskView.enableAutoRefreshText(z, i);
    }
  }

  /**
   * repeat is 0 when this is called through TaskViewDefaults.
   */
  default void enableAutoRefreshText(boolean enabled, int repeat) {
    showSearching(enabled, repeat);
  }

  // The presenter's (SharedFeature's) names; each forwards to the transcription screen's name.

  /** The current task's time ran out. */
  default void onPauseClicked() {
    showTranscription();
  }

  /** The previous task is about to expire, so going back is no longer possible. */
  default void onStartClicked() {
    refreshMenu();
  }

  /** The media must be played in full before moving on. */
  default void onStopClicked() {
    showPlayFullMediaAlert();
  }

  /** Countdown tick: hours, minutes, seconds and the percentage of the time left. */
  default void setPreviewBounds(int x, int y, int height, int bottom) {
    updateCountdown(x, y, height, bottom);
  }

  default void showFileName(String fileName) {
    showCheatSheet(fileName);
  }

  /** The job title. */
  default void showMessage(String message) {
    showTitle(message);
  }

  default void showOptions(List<Guideline<String>> options) {
    showGuidelines(options);
  }

  default void showRecordingState(LegalTerms state) {
    showLegalTerms(state);
  }

  default void showSegment(Task task, boolean reverse) {
    showTask(task, reverse);
  }

  // Members that the screen implementing this view declares.

  void updateCountdown(int totalSeconds, int minutes, int seconds, int delta);

  void showTitle(String title);

  void showTask(Task task, boolean isTaskSelected);

  void showGuidelines(List<Guideline<String>> guidelines);

  void onOptionSelected(int value);

  void onOptionCleared(int value);

  void showLegalTerms(LegalTerms legalTerms);

  void showCheatSheet(String cheatSheet);

  void showTranscription();

  void showSearching(boolean isSearching, int active);

  /** showSearching with no count to show. */
  default void showSearching(boolean isSearching) {
    showSearching(isSearching, 0);
  }

  void refreshMenu();

  void showPlayFullMediaAlert();

  void onLoadingDismissed();

  // The screen that implements this view, as its own type (the screen returns itself).

  Activity getMvpView();
}
