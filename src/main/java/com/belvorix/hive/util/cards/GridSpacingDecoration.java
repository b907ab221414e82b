package com.belvorix.hive.util.cards;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.p.c.i_2;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  private final int spanCount;
  private final int horizontalSpacing;
  private final int verticalSpacing;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    i_2.e(outRect, "outRect");
    i_2.e(view, "view");
    i_2.e(parent, "parent");
    i_2.e(state, "state");
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.f0(view);
    // The first column gets no left gap, so spacing sits only between columns. With spanCount 3,
    // positions 0, 3, 6 start rows.
    if (position % this.spanCount == 0) {
      outRect.left = 0;
    } else {
      outRect.left = this.horizontalSpacing;
    }

    // Only the first row gets no top gap. spanCount must not be zero, or both divisions throw.
    if (position / this.spanCount == 0) {
      outRect.top = 0;
    } else {
      outRect.top = this.verticalSpacing;
    }
  }

  public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
    this.spanCount = spanCount;
    this.horizontalSpacing = horizontalSpacing;
    this.verticalSpacing = verticalSpacing;
  }
}
