/*
 * Presents a ProfileAnnouncementView, with calls that expand or collapse everything, run an
 * animation, hide the header and show a placeholder.
 */
package com.belvorix.hive.mvp.view;

import com.belvorix.hive.mvp.PresentedView;

public interface CollapsibleView extends PresentedView<ProfileAnnouncementView> {
  void bindHeader();

  void collapseAll();

  void resetScroll();

  void expandAll();

  void setExpanded(boolean expanded);

  void startAnimation();

  boolean isAnimating();

  void hideHeader();

  boolean isVisible();

  void showPlaceholder();
}
