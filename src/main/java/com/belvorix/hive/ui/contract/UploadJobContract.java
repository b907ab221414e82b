package com.belvorix.hive.ui.contract;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.PresentedView;

import java.util.List;

/**
 * Presenter side of UploadJobView.
 */
public interface UploadJobContract extends PresentedView<UploadJobView> {
    /** Reads the screen arguments (upload flag and earlier selection) and the job's actions. */
    void restoreState(Bundle args, List<Job.DataClasses> actions);

    boolean isUploadJob();

    void search(String query);

    /**
     * The current selection, which restoreState seeds from the earlier selection in the arguments.
     */
    List<Job.DataClasses> getSelectedActions();
}
