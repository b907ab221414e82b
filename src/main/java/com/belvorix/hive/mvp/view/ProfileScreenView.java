package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

/**
 * Adds nothing beyond attach, start and stop for ProfileScreenPresenter.
 */
public interface ProfileScreenView extends PresentedView<ProfileScreenPresenter> {
  /**
   * The payroll screen's name for reloading: attaching the screen again loads the profile and the
   * payroll list afresh.
   */
  default void loadPayrolls(ProfileScreenPresenter view) {
    attach(view);
  }
}
