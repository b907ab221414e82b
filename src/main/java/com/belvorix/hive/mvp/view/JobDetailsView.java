package com.belvorix.hive.mvp.view;

import com.belvorix.hive.app.home.HomeView;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView2;

/**
 * View half for JobDetailView. Both loadJob and openJob take a long id, a Job.JobFormat and a
 * boolean, in that order.
 */
public interface JobDetailsView extends BaseView2 {
  void loadJob(long jobId, Job.JobFormat instance, boolean canDuck);

  void showConfirm(String title, String summary);

  void bindJobEntry(Job.Badge job, HomeView component);

  void openJob(long index, Job.JobFormat viewFlipper, boolean visible);

  void bindJob(Job value, HomeView presenter);
}
