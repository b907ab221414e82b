/*
 * Callback interface whose single method receives a list of Job.DataClasses values.
 */
package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;

import java.util.List;

public interface TaskInteractionListener {
    void onJobsLoaded(List<Job.DataClasses> jobs);
}
