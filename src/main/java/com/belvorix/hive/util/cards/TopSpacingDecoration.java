/*
 * Gives every list item a top gap of the configured spacing, and when isDrawerFixed reports true
 * for the application context it also adds the same gap on the left, right and bottom.
 */
package com.belvorix.hive.util.cards;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.util.HiveUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class TopSpacingDecoration extends RecyclerView.ItemDecoration {
  private boolean isLargeScreen;
  private final int spacing;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    Intrinsics.checkNotNullParameter(outRect, "outRect");
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(parent, "parent");
    Intrinsics.checkNotNullParameter(state, "state");
    Context applicationContext = parent.getContext().getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(applicationContext, "parent.context.applicationContext");
    // Read again for each item, so the field only holds the latest answer and no setup call is
    // needed before layout.
    this.isLargeScreen = HiveUtilsKt.isDrawerFixed(applicationContext);
    super.getItemOffsets(outRect, view, parent, state);
    int spacing = this.spacing;
    outRect.top = this.spacing;
    // Otherwise the left, right and bottom offsets keep what the base call set.
    if (this.isLargeScreen) {
      outRect.left = spacing;
      outRect.right = this.spacing;
      outRect.bottom = this.spacing;
    }
  }

  public TopSpacingDecoration(int spacing) {
    this.spacing = spacing;
  }
}
