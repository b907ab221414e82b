/*
 * Clips the image to the largest circle that fits the view, centred in it.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class CircularImageView extends AppCompatImageView {

  private Path clipPath = new Path();

  public CircularImageView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public CircularImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Clipping before super.onDraw keeps the drawable inside the circle.
    canvas.clipPath(clipPath);
    super.onDraw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The path is rebuilt on each size change, and onDraw only applies it. With integer division,
    // w=101 and h=80 give centre (50, 40) and radius 40.
    clipPath.reset();
    clipPath.addCircle(w / 2, h / 2, Math.min(w / 2, h / 2), Path.Direction.CW);
  }
}
