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
}
