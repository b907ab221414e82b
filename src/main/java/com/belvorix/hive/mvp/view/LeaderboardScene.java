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

  void showUsers(List<LeaderboardUser> users);

  void setUserRank(int rank);
}
