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
}
