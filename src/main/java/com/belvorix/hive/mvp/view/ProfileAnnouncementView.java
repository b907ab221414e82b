/*
 * Screen contract presented through CollapsibleView: shows a profile, a list of announcements, a
 * heading and a notice, shows or hides the footer, and takes boolean flags through setFlag and
 * setFlags.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.core.uimodel.AnnouncementDetails;
import com.belvorix.hive.entity.Profile;
import com.belvorix.hive.mvp.BaseView2;

import java.util.List;

public interface ProfileAnnouncementView extends BaseView2 {
  void setFlag(boolean abstractUnstructured);

  void showAnnouncements(List<AnnouncementDetails> values);

  void clearNotices();

  void hideNotice();

  void showProfileInfo(Profile profile);

  void setFlags(boolean inactive, boolean flag, boolean defaultValue);

  void showNotice();

  void showFooter();

  void showHeading(String locale);

  void hideFooter();
}
