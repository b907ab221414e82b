package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.LeaderboardUser;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

/**
 * View half for LeaderboardView.
 */
public interface LeaderboardScene extends BaseView2 {
  void showTabs(List<LeaderboardUser> users);

  void setTabIndex(int index);

  /** The presenter's name for showTabs: the period's ranked users. */
  default void showUsers(List<LeaderboardUser> users) {
    showTabs(users);
  }

  /** The presenter's name for setTabIndex: the signed-in user's rank in the period. */
  default void setUserRank(int rank) {
    setTabIndex(rank);
  }
}
