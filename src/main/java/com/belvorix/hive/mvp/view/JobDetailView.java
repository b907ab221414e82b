package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.PresentedView;

/**
 * Paired with JobDetailsView through the PresentedView type argument.
 */
public interface JobDetailView extends PresentedView<JobDetailsView> {
  void restoreState(Bundle state);

  // The presenter's names (JobBadgePresenter implements these).
  /**
   * The screen is up: shows the badge's qualification job or the applied job, or (for a job)
   * checks the device clock against the server first when checkServerTime is true.
   */
  void onSceneShown(boolean checkServerTime);

  Job.Badge getBadge(long jobId);

  /**
   * The screen's name for onSceneShown: the start button passes true, the clock-mismatch
   * dialog's continue passes false.
   */
  default void setLoading(boolean mAutoReopen) {
    onSceneShown(mAutoReopen);
  }

  /**
   * The screen's name for getBadge.
   */
  default Job.Badge getJobById(long jobId) {
    return getBadge(jobId);
  }
}
