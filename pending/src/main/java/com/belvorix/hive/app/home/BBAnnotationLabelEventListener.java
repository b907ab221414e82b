package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;

import java.util.List;

public interface BBAnnotationLabelEventListener {
    /**
     * Implementers receive the job's data class list together with the hide flag.
     */
    void showJobs(List<Job.DataClasses> jobDataClass, boolean isHideClasses);
}
