package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;

import java.util.List;

/**
 * The bounding-box task screen as host of BBAnnotationLabelFragment: it receives the labels the
 * user chose to hide, and whether the drawer's label list must follow (the fragment's toolbar is
 * shown).
 */
public interface AnnotationLabelListener extends BBAnnotationLabelEventListener {
    void onHiddenLabelsChanged(List<Job.DataClasses> list, boolean shouldSetHiddenLabels);

    /**
     * Every showJobs call ends up in onHiddenLabelsChanged with both arguments unchanged, so
     * implementers only need that method.
     */
    @Override
    default void showJobs(List<Job.DataClasses> jobDataClass, boolean isHideClasses) {
        onHiddenLabelsChanged(jobDataClass, isHideClasses);
    }
}
