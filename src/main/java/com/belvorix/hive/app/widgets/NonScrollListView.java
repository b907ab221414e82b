package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

/**
 * A list view that does not scroll by itself: it measures as tall as all its rows, so it can sit
 * inside a scrolling parent (the label lists of the bounding-box screens) and show every label.
 */
public class NonScrollListView extends ListView {
  public NonScrollListView(Context context) {
    super(context);
  }

  public NonScrollListView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public NonScrollListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The largest height a measure spec can carry, as an upper bound: the list then takes the
    // height of all its rows.
    int expandedHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
    // With an UNSPECIFIED height a ListView measures a single row. AT_MOST makes it add up all
    // rows.
    super.onMeasure(widthMeasureSpec, expandedHeightSpec);
    // onMeasure is called by the parent, so layout params exist here. Keeping them equal to the
    // measured height holds the full height in later layouts.
    getLayoutParams().height = getMeasuredHeight();
  }
}
