/*
 * Stops the parent view from intercepting touches while the list is away from its top, so the
 * container does not take over the list's scrolling.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;

/**
 * A list view that keeps its parent from intercepting touch events unless the list is scrolled to the top.
 */
public class BottomSheetListView extends ListView {
  public BottomSheetListView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean isAtEdge(AbsListView absListView) {
    boolean r = false;

    if (absListView != null) {
      if (absListView.getChildCount() > 0) {
        boolean scrolledToTop = absListView.getFirstVisiblePosition() == 0
          && absListView.getChildAt(0).getTop() == 0;
        boolean scrolledToBottom = !scrolledToTop && absListView.getLastVisiblePosition() == absListView.getChildCount();

        // Equals !scrolledToTop, since scrolledToBottom can only be true when scrolledToTop is
        // false; a null or childless list gives false.
        r = !scrolledToTop || scrolledToBottom;
      }
    }

    return r;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // The same check runs in both hooks, so the request is made whichever path the event takes;
    // the parent's disallow flag holds until the gesture ends.
    if (isAtEdge(this)) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (isAtEdge(this)) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }

    return super.onTouchEvent(ev);
  }
}
