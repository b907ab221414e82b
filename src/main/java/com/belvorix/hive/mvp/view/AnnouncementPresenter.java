/*
 * A screen contract that shows one announcement with its position and the total count.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.AnnouncementDetails;
import com.belvorix.hive.mvp.BaseView2;

public interface AnnouncementPresenter extends BaseView2 {
  void showAnnouncement(AnnouncementDetails announcementDetails, int position, int total);
}
