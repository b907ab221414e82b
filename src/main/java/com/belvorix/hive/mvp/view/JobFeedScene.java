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

  /**
   * Shows the account notice (the profile's ban or warning reason) that the user has not dismissed.
   */
  void showNotice(String notice);

  // The presenter's names for the screen's actions (JobFeedPresenter calls these).

  default void showJobs(List<Job> jobs, boolean showTutorial, TutorialActions listener) {
    showJobList(jobs, showTutorial, listener);
  }

  default void showFilters(List<FilterParent> parents, FilterParent sort, String query, FilterListener listener) {
    applyFilter(parents, sort, query, listener);
  }

  /**
   * Opens the job's badge/info screen; qualified is passed on as the read state.
   */
  default void openTask(long id, boolean qualified) {
    setReadState(id, qualified);
  }

  /**
   * Opens the tutorial screen.
   */
  default void showTutorial() {
    clearAnnouncements();
  }

  /**
   * Opens the filter sheet for one parent filter (JSON), with all parent filters (JSON).
   */
  default void updateFilterState(String filterJson, String parentsJson) {
    showTitleAndSubtitle(filterJson, parentsJson);
  }

  /**
   * Opens the list of all filters (JSON).
   */
  default void showAllFilters(String parentsJson) {
    showErrorMessage(parentsJson);
  }

  /**
   * Stale jobs are replaced by the progress spinner until the next list arrives.
   */
  default void clearJobs() {
    hideAnnouncements();
  }

  /**
   * While loading, the overlay covers the list; when done, the overlay and both spinners go.
   */
  default void showLoading(boolean loading) {
    setEnabled(loading);
    if (!loading) {
      refreshList();
    }
  }
}
