package com.belvorix.hive.app.home;

import com.belvorix.hive.core.uimodel.Job;

/**
 * Implementations receive the DataClasses of a Job.
 */
public interface    BBLabelEventListener {

    public void onDataClasses(Job.DataClasses dataClasses);
}
