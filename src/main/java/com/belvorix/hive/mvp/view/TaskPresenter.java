package com.belvorix.hive.mvp.view;

import android.content.Intent;

import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.mvp.PresentedView;

import java.util.List;

/**
 * Bound to TaskView. Default arguments follow the same bit-mask helper pattern as the other
 * contracts.
 */
public interface TaskPresenter extends PresentedView<TaskView> {
    final  class TaskPresenterDefaults {
        /**
         * Only scroll has a default: mask bit 4 sets it to false, and list and replaceScroll pass
         * through. A non-null obj always throws.
         */
        public static /* synthetic */ void onNextClicked$default(TaskPresenter taskPresenter, List list, boolean replaceScroll, boolean scroll, final int i, final Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onNextClicked");
            }
            if ((i & 4) != 0) {
                scroll = false;
            }
            taskPresenter.onNextClicked(list, replaceScroll, scroll);
        }
    }

    boolean hasPermission();

    /**
     * scroll is false when this is called through TaskPresenterDefaults.
     */
    public abstract void onNextClicked( List<String> list, boolean replaceScroll, boolean scroll);

    void handleIntent( Intent intent);

    void hideKeyboard();

    boolean isCameraOpen();

    boolean isNextEnabled();

    boolean isRecording();

    void openCamera();

    void requestPermission();

    void setEnabled(  boolean z);

    void setLoading(  boolean z);

    void setVisible(  boolean z);

    void showFiles( List<String> list,  boolean z);

    void showSelectedItems( List<String> list,  boolean z, boolean z2);

    void showStatus( LegalTerms legalTerms);

    List<String> getSelectedItems();

    /**
     * Whether the current task's media plays in the video view (true) or the audio view (false).
     */
    boolean getPlaybackOptions();

    // TranscriptionTaskActivity's names for the members above.

    /** Saves the transcription (or "no text") and moves to the next task. */
    default void submit(List<String> input, boolean noText) {
        onNextClicked(input, noText, false);
    }

    /** Moves on without a transcription. */
    default void skipTask(List<String> input, boolean noText, boolean skip) {
        onNextClicked(input, noText, skip);
    }

    /** Looks for a new task for two minutes (auto refresh). */
    default void requestNewTask(List<String> input, boolean noText, boolean skip) {
        showSelectedItems(input, noText, skip);
    }

    /** Saves the transcription and goes back to the previous task. */
    default void goBack(List<String> input, boolean noText) {
        showFiles(input, noText);
    }

    default void onImageLoaded(boolean loaded) {
        setLoading(loaded);
    }

    default void onMediaLoaded(boolean loaded) {
        setEnabled(loaded);
    }

    default void setMediaPlayed(boolean played) {
        setVisible(played);
    }

    /** Whether "no text" was saved for the current task. */
    default boolean isNoTextChecked() {
        return isNextEnabled();
    }

    /** The transcriptions saved for the current task. */
    default List<String> getSavedTranscriptions() {
        return getSelectedItems();
    }

    default void onLegalTermsResult(LegalTerms legalTerms) {
        showStatus(legalTerms);
    }

    /** Only image tasks have brightness and contrast settings. */
    default boolean hasImageSettings() {
        return isRecording();
    }

    default boolean hasCheatSheet() {
        return hasPermission();
    }

    default void openInstructions() {
        requestPermission();
    }

    default void openCheatSheet() {
        openCamera();
    }

    /** Leaving the screen (logged). */
    default void onExit() {
        hideKeyboard();
    }
}
