package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.Job;
import android.graphics.Bitmap;

import com.belvorix.hive.core.uimodel.Guideline;
import com.belvorix.hive.core.uimodel.ImageModel;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.core.uimodel.MultipleFileUploadModel;
import com.belvorix.hive.core.uimodel.PracticeTask;
import com.belvorix.hive.core.uimodel.Task;
import com.belvorix.hive.mvp.BaseView2;
import com.belvorix.hive.analytics.RecorderState;

import java.util.ArrayList;
import java.util.List;

/**
 * The type that UploadPresenter attaches. Helpers for default arguments live in the nested class.
 */
public interface Scene extends BaseView2 {
    final class AudioRecordingPresenterDefaults {
        /**
         * Only repeat has a default: mask bit 2 sets it to 0. A non-null obj always throws.
         */
        public static /* synthetic */ void enableAutoRefreshText$default(Scene scene, boolean z, int i, final int i2, final Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enableAutoRefreshText");
            }
            if ((i2 & 2) != 0) {
                i = 0;
            }
            scene.enableAutoRefreshText(z, i);
        }

        /**
         * Mask bit 1 replaces isVisible with Boolean.FALSE, so the default path never passes null.
         */
        public static /* synthetic */ void setUpRecordingUI$default(Scene scene, Boolean bool, int i, final Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setUpRecordingUI");
            }
            if ((i & 1) != 0) {
                bool = Boolean.FALSE;
            }
            scene.setUpRecordingUI(bool);
        }

        /**
         * Mask bit 2 sets position to -1, and list passes through unchanged.
         */
        public static /* synthetic */ void showGuidelines$default(Scene scene, List list, int i, int i2, final Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showGuidelines");
            }
            if ((i2 & 2) != 0) {
                i = -1;
            }
            scene.showGuidelines(list, i);
        }
    }

    void enableAutoRefreshText(boolean enabled, int repeat);

    void finish();

    void hideControls();

    void reset();

    /**
     * Boxed Boolean, so direct callers may pass null even though the default helper never does.
     */
    void setUpRecordingUI(Boolean isVisible);

    void showAudioOptions(ArrayList<MultipleFileUploadModel> list);

    void showCaptureState( RecorderState recorderState);

    /**
     * Boxed Integers, so callers may pass null for any of the counts.
     */
    void showCounts(Integer total, Integer completed, Integer pending);

    void showFileList(List<String> list);

    /**
     * position is -1 when this is called through the default helper.
     */
    void showGuidelines(List<Guideline<String>> list, int position);

    void showLabels(List<ImageModel> list, boolean merge);

    void showLocationUpdate(long timestamp, double latitude, double longitude, double radius, boolean isBackgroundEnabled);

    void showMessage(String message);

    void showPlayer(Task task);

    void showProgressAt(int index, int total, int segment);

    void showRecordingStatus(LegalTerms recordingStatus);

    void showRetakeButton();

    void showSuggestions(PracticeTask<String> result);

    void showThumbnail(Bitmap bitmap);

    void showTitle(String title);

    void showWarning(String message);

  // Members that the screen implementing this view declares.

  void showRecordPage(Boolean b);

  void showUploadList(ArrayList<MultipleFileUploadModel> newList);

  void showCompletedState();

  void setRecordButtonEnabled(boolean enabled);

  void setUploadRequirements(Integer taskCount, Integer minimumUploads, Integer maximumUploads);

  void onTagsSelected(List<Job.DataClasses> tags);

  void setAudioDuration(int i);

  void setBadgeTitle(int first, int second, int third);

  void onOptionSelected(int position);

  void showCapturedImage(Bitmap bitmap);

  void showCheatSheet(String cheatSheet);

  void setTimerText(int hours, int minutes, int seconds, int totalSeconds);

  void onOptionCleared(int position);

  void showVideoPreview(String filePath);

  void showLegalTerms(LegalTerms legalTerm);

  void showLookingForTask(boolean looking, int social);

  void showImagePreview(List<ImageModel> result, boolean show);

  void showTaskDescription(PracticeTask<String> pt);

  void onFileSelected(String filePath);

  void showTaskInfo(Task task);

  void setupBottomMenu(List<String> mediaTypes);

  void showQuitDialog();

  void onRetry();

  void onInvalidJob();

  void onRecordingStateChanged(RecorderState recordingState);

  void openImageSettings();

  void openResultScreen(long totalTasks, double responseValue, double socialDelta, double userRatingDelta, boolean qualityMustExceed);

  // The screen that implements this view, as its own type (the screen returns itself).

  Scene getTaskView();
  /** showRecordPage as the screen calls it without an argument. */
  default void showRecordPage() {
    showRecordPage(Boolean.FALSE);
  }

  /** showLookingForTask with no count (the search has stopped). */
  default void showLookingForTask(boolean looking) {
    showLookingForTask(looking, 0);
  }

  // JobPresenter's names for the screen's members above.

  /** The job's file counts: files per task, and the least and most files to upload. */
  default void updateUploadTaskInfo(Integer taskCount, Integer minimumUploads, Integer maximumUploads) {
    setUploadRequirements(taskCount, minimumUploads, maximumUploads);
  }

  /** The job's accepted media types ("photo", "audio", "video"), offered in the bottom menu. */
  default void updateUploadTypes(List<String> mediaTypes) {
    setupBottomMenu(mediaTypes);
  }

  default void updateTask(Task task) {
    showTaskInfo(task);
  }

  default void showPracticeTask(PracticeTask<String> task) {
    showTaskDescription(task);
  }

  /** The newest gallery images; the flag shows the progress while an upload follows. */
  default void showGalleryImages(List<ImageModel> images, boolean show) {
    showImagePreview(images, show);
  }

  /** A recording (or picked audio file) ready to play back. */
  default void showAudio(String path) {
    onFileSelected(path);
  }

  default void showVideo(String path) {
    showVideoPreview(path);
  }

  default void showImage(Bitmap bitmap) {
    showCapturedImage(bitmap);
  }

  default void showSelectedFiles(ArrayList<MultipleFileUploadModel> files) {
    showUploadList(files);
  }

  /** The test question's position, the question count and the pass mark, as the title. */
  default void updateProgress(int position, int count, int passMark) {
    setBadgeTitle(position, count, passMark);
  }

  default void showBadgeResult(long jobId, double accuracy, double earnings, double experience, boolean pass) {
    openResultScreen(jobId, accuracy, earnings, experience, pass);
  }

  /** Auto refresh while no task is offered: whether it runs, and the seconds left. */
  default void showAutoRefresh(boolean looking, int secondsLeft) {
    showLookingForTask(looking, secondsLeft);
  }

  default void updateRecordingFooter(RecorderState recorderState) {
    onRecordingStateChanged(recorderState);
  }

  default void showExitDialog() {
    showQuitDialog();
  }

  default void showRetry() {
    onRetry();
  }

  /** Keeps the screen on (setRefreshing) while an upload or a recording runs. */
  default void setKeepScreenOn(boolean screenOn) {
    setRefreshing(screenOn);
  }
}
