package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.AnnouncementDetails;
import com.belvorix.hive.core.uimodel.FilterParent;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

/**
 * View half for JobFeedActions.
 */
public interface JobFeedScene extends BaseView2 {
  void showTitleAndSubtitle(String title, String subtitle);

  void showAnnouncements(List<AnnouncementDetails> details);

  void showErrorMessage(String message);

  void hideAnnouncements();

  void showJobList(List<Job> jobs, boolean cacheable, TutorialActions attached);

  void applyFilter(List<FilterParent> filterProperties, FilterParent filterParent, String rootSearch, FilterListener listener);

  /**
   * Entries are addressed by long id, as in ResultsHostView.removeItem.
   */
  void setReadState(long id, boolean isActive);

  void setEnabled(boolean range);

  void refreshList();

  void clearAnnouncements();
}
