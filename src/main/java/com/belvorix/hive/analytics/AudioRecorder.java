/*
 * Records audio from the device into a WAV file and can enforce a size cap on that file. A caller
 * prepares a file with setOutputFile (or the two-argument startRecording), which builds a recorder
 * whose every pulled audio chunk triggers a size check. Sound is then taken and paused through
 * resumeRecording and pauseRecording, and stopRecording or reset release the recorder. The
 * recorder, the current file path and the limitReached flag are shared across these calls, and
 * each new preparation releases the previous recorder first.
 */
package com.belvorix.hive.analytics;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;

public final class AudioRecorder {
  private final Application application;

  /**
   * Cap in megabytes; it starts at Integer.MAX_VALUE, so no limit applies until a caller sets one.
   * It is read on every chunk, so a change takes effect during a recording.
   */
  private int maxSizeMb;

  /**
   * Set when the cap triggers so the callback runs only once per prepared file; startRecording
   * clears it.
   */
  private boolean limitReached;

  private Recorder recorder;

  private String audioFilePath;

  public AudioRecorder(Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    this.application = application;
    maxSizeMb = Integer.MAX_VALUE;
  }

  // Stops recording once the file comes within 0.2 MB of the size limit.
  private static final void startRecording$checkFileSizeLimit(AudioRecorder audioRecorder, File file,
      Function0<Unit> stopRecording, AudioChunk listener) {
    Intrinsics.checkNotNullParameter(audioRecorder, "this$0");
    Intrinsics.checkNotNullParameter(file, "$file");
    Intrinsics.checkNotNullParameter(stopRecording, "$stopRecording");
    // The int minus 0.2 becomes a double, so with a cap of 5 the threshold is 4.8 MB, and a file
    // of 5,100,000 bytes (about 4.86 MB) triggers it.
    if (!audioRecorder.isLimitReached() && audioRecorder.getFileSizeMb(file) > audioRecorder.getMaxSizeMb() - 0.2) {
      audioRecorder.setLimitReached(true);
      stopRecording.invoke();
    }
  }

  public final float getFileSizeMb(File file) {
    Intrinsics.checkNotNullParameter(file, "file");
    // Divides the byte count by 2^20, so 3,145,728 bytes gives 3.0; a missing file has length 0.
    return ((float)file.length() / 1048576);
  }

  public final int getMaxSizeMb() {
    return maxSizeMb;
  }

  public final boolean isLimitReached() {
    return limitReached;
  }

  public final void startRecording(String audioFilePath, Function0<Unit> stopRecording) {
    try {
      Intrinsics.checkNotNullParameter(audioFilePath, "audioFilePath");
      Intrinsics.checkNotNullParameter(stopRecording, "stopRecording");
      // Releasing first stops any earlier recorder before a new one is built for this file.
      releaseRecorder();
      this.audioFilePath = audioFilePath;
      File file = new File(audioFilePath);
      if(!file.exists()){
        file.createNewFile();
      }

      limitReached = false;
      final AudioRecorder audioRecorder = this;
      // Builds the recorder without starting it; sound is taken only once resumeRecording calls
      // the recorder's resumeRecording.
      recorder = OmRecorder.wav(new PullTransport.Default(createRecordingConfig(), data -> startRecording$checkFileSizeLimit(audioRecorder, file, stopRecording, data)), file);
    } catch (Throwable ex) {
      // Rethrows checked errors, such as an IOException from createNewFile, without wrapping them.
      throw sneakyThrow(ex);
    }
  }

  public void deleteRecording() {
    try {
      releaseRecorder();
      if(this.audioFilePath!=null){
        File file = new File(audioFilePath);
        if (file.exists()) {
          file.delete();
        }
      }
      this.recorder = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void setMaxSizeMb(int maxSizeMb) {
    this.maxSizeMb = maxSizeMb;
  }

  // Stops the current recorder, if any, and drops the reference.
  private void releaseRecorder() {
    // The field is cleared before stopping, so it stays null even if stopRecording throws.
    Recorder recorder = this.recorder;
    this.recorder = null;
    if (recorder != null) {
      try {
        recorder.stopRecording();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public final void setLimitReached(boolean limitReached) {
    this.limitReached = limitReached;
  }

  public final PullableSource createRecordingConfig() {
    // Each call returns a new source with the same settings.
    return new PullableSource.Default(new AudioRecordConfig.Default( 1, 2, 16, 44100 ));
  }

  public void resumeRecording(String audioFilePath) {
    Intrinsics.checkNotNullParameter(audioFilePath, "audioFilePath");
    try {
      this.audioFilePath = audioFilePath;
      Recorder recorder = this.recorder;
      // Does nothing when no recorder has been prepared, but the path is still stored for a later
      // deleteRecording.
      if (recorder != null) {
        recorder.resumeRecording();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void pauseRecording() {
    try {
      Recorder recorder = this.recorder;
      if(recorder!=null){
        if(recorder!=null){
          recorder.pauseRecording();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // The names the task screen (JobPresenter) uses for the steps above: the size cap, preparing the
  // output file, recording (first take or a later one), stopping, and discarding the take.

  public final void setMaxFileSize(int maxSizeMb) {
    setMaxSizeMb(maxSizeMb);
  }

  /**
   * Prepares the recorder for the file; onMaxSizeReached runs once if the file nears the cap.
   */
  public final void setOutputFile(String audioFilePath, Function0<Unit> onMaxSizeReached) {
    startRecording(audioFilePath, onMaxSizeReached);
  }

  public final void startRecording(String audioFilePath) {
    resumeRecording(audioFilePath);
  }

  /**
   * Stops taking sound; the file holds a playable WAV of what was recorded so far.
   */
  public final void stopRecording() {
    releaseRecorder();
  }

  public final void reset() {
    deleteRecording();
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
