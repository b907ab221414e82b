package com.belvorix.hive.mvp.view;

import com.belvorix.hive.app.home.JobView;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

/**
 * View half for JobsHostView. removeItem addresses entries by long id.
 */
public interface ResultsHostView extends BaseView2 {

  void refreshView();

  void removeItem(long id);

  void showTimeline(List<Job.Badge> users, JobView adapter);

  void showNoResults();

  /**
   * The presenter's name for showTimeline: shows the badges, reporting taps to the listener.
   */
  default void showBadges(List<Job.Badge> badges, JobView listener) {
    showTimeline(badges, listener);
  }

  /**
   * The presenter's name for removeItem, which opens the badge with this id.
   */
  default void openBadge(long id) {
    removeItem(id);
  }
}
