package com.belvorix.hive.mvp.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.mvp.PresentedView;
import com.belvorix.hive.analytics.RecorderState;

import java.util.List;

/**
 * Bound to Scene. Several methods take the Activity they act on.
 */
public interface UploadPresenter extends PresentedView<Scene> {
  final  class AudioRecordingViewDefaults {
    /**
     * Only str has a default: mask bit 1 sets it to null. A non-null obj always throws.
     */
    public static /* synthetic */ void moveToNextAudioOption$default(UploadPresenter uploadPresenter, String str, int i, final Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: moveToNextAudioOption");
        }
        if ((i & 1) != 0) {
            str = null;
        }
        uploadPresenter.moveToNextAudioOption(str);
    }

    /**
     * Same rule as above: mask bit 1 passes null for str.
     */
    public static /* synthetic */ void moveToOptionsClicked$default(UploadPresenter uploadPresenter, String str, int i, final Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: moveToOptionsClicked");
        }
        if ((i & 1) != 0) {
            str = null;
        }
        uploadPresenter.moveToOptionsClicked(str);
    }

    /**
     * Only z has a default: mask bit 2 sets it to false, and activity passes through.
     */
    public static /* synthetic */ void onCameraMenuClicked$default(UploadPresenter uploadPresenter, Activity activity, boolean z, int i, final Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCameraMenuClicked");
        }
        if ((i & 2) != 0) {
            z = false;
        }
        uploadPresenter.onCameraMenuClicked(activity, z);
    }
  }

  void clearSelection();

  void discardRecording();

  String getAudioPath();

  void handleIntent( Intent intent);

  void hideControls();

  void hideProgress();

  public abstract boolean isRecording();

  /**
   * The default helper passes null here, so implementations receive null as a normal argument.
   */
  void moveToNextAudioOption(String str);

  public abstract void moveToOptionsClicked(String str);

  /**
   * Same shape as Android's onActivityResult: two int codes and a result Intent.
   */
  public abstract void onActivityResult( Activity activity, int i, int i2,  Intent intent);

  void onCameraMenuClicked( Activity activity, boolean z);

  void onRetake();

  void requestCameraPermission( Activity activity);

  void resetAudio();

  void setAudioPath(String str);

  void setRecordingStatus(LegalTerms legalTerms);

  void showCaptureState(RecorderState recorderState);

  void showControls();

  void showJobs(List<Job.DataClasses> list);

  void showPreviewImage(Uri uri);

  void showProgress();

  void startPlayback();

  void startPreview( Activity activity);

  void startRecording( Activity activity);

  void stopPlayback();

  void stopRecording( Activity activity);

  // The task presenter's own names (JobPresenter implements these; the upload screen calls them).

  /**
   * Loads the next task: in qualifier mode the next practice step (or the result), otherwise a
   * task from the server. The lifecycle's start() stays the detach of PresentedView.
   */
  void loadNextTask();

  void onPickImage(Activity activity);

  void onPickVideo(Activity activity, boolean fromCamera);

  void onCaptureClick(Activity activity);

  void onCameraResult();

  void initRecording(Activity activity);

  void onRecordingReady(String path);

  void onAudioRecorded(String path);

  void onFileSelected(String filePath);

  void onFileActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

  void onPickerCancel(Activity activity);

  void onUriSelected(Uri uri);

  void setRecordingState(RecorderState value);

  String getFilePath();

  void setFilePath(String filePath);

  boolean hasCheatSheet();

  void onCheatSheetClick();

  void onShowGuidelines();

  void resetTaskFlag();

  void finishIfNeeded();

  void startAutoRefresh();

  void submitBadgeResult();

  void submitTaskResult(List<Job.DataClasses> tags);

  void acceptLegalTerm(LegalTerms acceptedLegalTerm);

  void onExit();

  void onRetry();

  // The upload screen's (UploadTasksActivity's) names for the members above.

  /** handleIntent: the job and mode from the launch intent. */
  default void readExtras(Intent intent) {
    handleIntent(intent);
  }

  /** hasCheatSheet. */
  default boolean hasDescription() {
    return hasCheatSheet();
  }

  /** onCheatSheetClick. */
  default void showDescription() {
    onCheatSheetClick();
  }

  /** onShowGuidelines: the job's instructions. */
  default void reload() {
    onShowGuidelines();
  }

  /** A photo (onCaptureClick) or, with video, a video (onPickVideo) from the camera. */
  default void openCamera(Activity activity, boolean video) {
    if (video) {
      onPickVideo(activity, true);
    } else {
      onCaptureClick(activity);
    }
  }

  /** openCamera for a photo. */
  default void openCamera(Activity activity) {
    openCamera(activity, false);
  }

  /** initRecording: opens the audio recorder. */
  default void onRecordClicked(Activity activity) {
    initRecording(activity);
  }

  /** onPickImage: a file from the device's storage. */
  default void onBrowseClicked(Activity activity) {
    onPickImage(activity);
  }

  /** onBrowseClicked. */
  default void openFileBrowser(Activity activity) {
    onBrowseClicked(activity);
  }

  /** onCameraResult: takes the image last seen in the gallery (the preview shown). */
  default void onTakeVideoClicked() {
    onCameraResult();
  }

  /** onRetry. */
  default void onRetryClicked(Activity activity) {
    onRetry();
  }

  /** onAudioRecorded: the recording joins the files to upload. */
  default void addToUploadList() {
    onAudioRecorded(getFilePath());
  }

  /** onFileSelected with the file already chosen: uploads it (or the chosen files). */
  default void uploadFiles() {
    onFileSelected(null);
  }

  /** uploadFiles, from the preview's done button, once a file is chosen (with none, nothing is sent). */
  default void onDone() {
    if (getFilePath() != null) {
      uploadFiles();
    }
  }

  /** submitTaskResult: the task's files go with the tags the user picked. */
  default void setTags(List<Job.DataClasses> tags) {
    submitTaskResult(tags);
  }

  /** submitBadgeResult: leaving the test sends it as it stands, for its result. */
  default void uploadAnswers() {
    submitBadgeResult();
  }
}
