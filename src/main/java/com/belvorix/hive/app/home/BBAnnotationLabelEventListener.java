package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;

import java.util.List;

public interface BBAnnotationLabelEventListener {
    /**
     * Implementers receive the job's data class list together with the hide flag.
     */
    void showJobs(List<Job.DataClasses> jobDataClass, boolean isHideClasses);

    /**
     * BBAnnotationLabelFragment's name for showJobs: the labels the user chose to hide, and
     * whether the drawer's label list must follow.
     */
    default void onLabelsChanged(List<Job.DataClasses> labels, boolean fromDrawer) {
        showJobs(labels, fromDrawer);
    }
}
