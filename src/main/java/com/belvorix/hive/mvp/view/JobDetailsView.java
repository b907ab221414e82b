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

  // The presenter's names (JobBadgePresenter calls these).

  /**
   * The device clock is off: shows the server time and the device time.
   */
  default void showTimeMismatch(String serverTime, String deviceTime) {
    showConfirm(serverTime, deviceTime);
  }

  /**
   * Opens the job's task screen.
   */
  default void showJobDetails(long jobId, Job.JobFormat jobFormat, boolean allowMultiple) {
    openJob(jobId, jobFormat, allowMultiple);
  }

  /**
   * Opens the badge (qualification) task screen of the job.
   */
  default void showStatus(long jobId, Job.JobFormat jobFormat, boolean isBadge) {
    loadJob(jobId, jobFormat, isBadge);
  }

  default void showBadgeDetails(Job.Badge badge, HomeView listener) {
    bindJobEntry(badge, listener);
  }

  default void showJob(Job job, HomeView listener) {
    bindJob(job, listener);
  }
}
