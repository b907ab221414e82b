/*
 * The presenter side: it restores from a Bundle, handles ready and retry, and pages back and
 * forth.
 */
package com.belvorix.hive.mvp.view;

import android.os.Bundle;

import com.belvorix.hive.mvp.PresentedView;

public interface AnnouncementView extends PresentedView<AnnouncementPresenter> {
  void restoreState( Bundle bundle);

  void onReady();

  void onRetry();

  void previousAnnouncement();

  void nextAnnouncement();
}
