package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Paired with JobFeedScene through the PresentedView type argument.
 */
public interface JobFeedActions extends PresentedView<JobFeedScene> {
  void showDialog();

  void showLoading();

  void dismissDialog();

  void hideLoading();

  void setPassword(String lastPublishedOrientation);

  boolean flag();
}
