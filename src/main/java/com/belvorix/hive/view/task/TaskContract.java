package com.belvorix.hive.view.task;

import android.content.Intent;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.core.uimodel.LegalTerms;
import com.belvorix.hive.entity.Box;
import com.belvorix.hive.mvp.PresentedView;
import com.belvorix.hive.mvp.view.TaskView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter side of the bounding-box task screen, as TaskPresenter implements it: load the job
 * from the launch intent, save or submit the boxes drawn on a task, auto refresh while no task is
 * offered, and the job's description, data classes and guidelines.
 */
public interface TaskContract extends PresentedView<TaskView2> {
    void loadJobFromIntent(Intent intent);

    void loadJob();

    /** Saves the boxes of the current task and loads the next one. */
    void saveResults(List<Box> result, boolean secondPass, boolean jumpTask);

    /** Saves the boxes of the current task and goes back to the previous one. */
    void submitResults(List<Box> result, boolean secondPass);

    /** Retries saveResults every two seconds for two minutes until a task is offered. */
    void startAutoRefresh(List<Box> result, boolean secondPass, boolean jumpTask);

    List<Box> getTaskBoxes();

    ArrayList<Job.DataClasses> getJobTasks();

    Job.DataClasses getJobData();

    boolean isUploadPending();

    boolean hasJobDescription();

    void showJobDescription();

    void acceptLegalTerm(LegalTerms acceptedLegalTerm);

    void trackImageLoaded(boolean isSuccess);

    void trackTaskExit();

    int getJobStatus();

    // BBTasksActivity's names for the members above.

    /** loadJobFromIntent. */
    default void init(Intent intent) {
        loadJobFromIntent(intent);
    }

    /** hasJobDescription: the cheat sheet is the job's description. */
    default boolean hasCheatSheet() {
        return hasJobDescription();
    }

    /** showJobDescription. */
    default void openCheatSheet() {
        showJobDescription();
    }

    /** loadJob: loads the job's guidelines and shows them. */
    default void openInstructions() {
        // Each call runs loadJob again, so every open reloads the guidelines.
        loadJob();
    }

    /** submitResults: saves the boxes and goes back to the previous task. */
    default void goToPreviousTask(List<Box> boxes, boolean noBounds) {
        // noBounds is passed on as submitResults' secondPass argument.
        submitResults(boxes, noBounds);
    }

    /** saveResults: saves the boxes (or the no-bounds answer) and loads the next task. */
    default void submitBoxes(List<Box> boxes, boolean noBounds) {
        // noBounds becomes saveResults' secondPass, and jumpTask is always false here.
        saveResults(boxes, noBounds, false);
    }

    /** saveResults, with jumpTask. */
    default void submitBoxes(List<Box> boxes, boolean noBounds, boolean jumpTask) {
        saveResults(boxes, noBounds, jumpTask);
    }

    /** saveResults: leaves the task (jumpTask) and loads the next one. */
    default void skipTask(List<Box> boxes, boolean noBounds, boolean jumpTask) {
        // Same call as the three-argument submitBoxes. The caller's jumpTask decides whether the
        // task is left.
        saveResults(boxes, noBounds, jumpTask);
    }

    /** getJobTasks: the job's labels (data classes). */
    default ArrayList<Job.DataClasses> getBoxLabels() {
        return getJobTasks();
    }

    /** getJobData: the label the picker starts from. */
    default Job.DataClasses getLabelMode() {
        return getJobData();
    }

    /** getJobStatus: the most boxes a task may have. */
    default int getMaxBoxes() {
        // Returns getJobStatus's int unchanged.
        return getJobStatus();
    }

    /** getTaskBoxes: the boxes saved for the current task. */
    default List<Box> getSavedBoxes() {
        // The same list that getTaskBoxes returns, passed on without copying here.
        return getTaskBoxes();
    }

    /** isUploadPending: the current task was saved as having nothing to bound. */
    default boolean hasNoBounds() {
        return isUploadPending();
    }

    /** trackImageLoaded. */
    default void onImageLoaded(boolean isSuccess) {
        trackImageLoaded(isSuccess);
    }

    /** trackTaskExit. */
    default void onExit() {
        trackTaskExit();
    }

    /** acceptLegalTerm. */
    default void onLegalTermsAccepted(LegalTerms legalTerms) {
        acceptLegalTerm(legalTerms);
    }
}
