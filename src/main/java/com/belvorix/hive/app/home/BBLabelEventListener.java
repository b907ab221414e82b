package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;

/**
 * Implementations receive the DataClasses of a Job.
 */
public interface    BBLabelEventListener {

    public void onDataClasses(Job.DataClasses dataClasses);

    /**
     * The label picker's (JobLabelSheetFragment) name for onDataClasses: the label chosen for the
     * box being edited.
     */
    default void onBBLabelSelected(Job.DataClasses label) {
        onDataClasses(label);
    }
}
