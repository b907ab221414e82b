/*
 * Adds gaps between the cells of a grid filled row by row with spanCount columns. A cell gets a
 * left gap unless it starts a row and a top gap unless it is in the first row, and the right and
 * bottom offsets stay as the base call leaves them.
 */
package com.belvorix.hive.util.cards;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  private final int spanCount;
  private final int horizontalSpacing;
  private final int verticalSpacing;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    Intrinsics.checkNotNullParameter(outRect, "outRect");
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    // With spanCount 3, positions 0, 3 and 6 start rows and get no left gap, while position 4 gets
    // horizontalSpacing.
    if (position % this.spanCount == 0) {
      outRect.left = 0;
    } else {
      outRect.left = this.horizontalSpacing;
    }

    // Integer division gives the row: positions 0 to 2 are row 0, and position 5 is row 1 and gets
    // verticalSpacing.
    if (position / this.spanCount == 0) {
      outRect.top = 0;
    } else {
      outRect.top = this.verticalSpacing;
    }
  }

  /**
   * A spanCount of 0 would make both divisions in getItemOffsets throw ArithmeticException.
   */
  public GridSpacingDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
    this.spanCount = spanCount;
    this.horizontalSpacing = horizontalSpacing;
    this.verticalSpacing = verticalSpacing;
  }
}
