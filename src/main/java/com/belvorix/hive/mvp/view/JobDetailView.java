package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.PresentedView;

/**
 * Paired with JobDetailsView through the PresentedView type argument.
 */
public interface JobDetailView extends PresentedView<JobDetailsView> {
  void restoreState(Bundle state);

  void setLoading(boolean mAutoReopen);

  Job.Badge getJobById(long jobId);
}
