/*
 * Draws a circular progress ring behind the text: one arc from the top, clockwise, for the
 * progress, and a track arc for the rest.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hivereactnative.R;

public class ProgressTextView extends AppCompatTextView {

  private RectF progressBounds;
  Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int strokeWidth;
  /**
   * Sweep angle in degrees, 0 to 360, not a percentage.
   */
  private int progress = 0;

  public ProgressTextView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProgressTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    strokeWidth = (int) context.getResources().getDimension(R.dimen.spacing_small);

    progressPaint.setColor(ContextCompat.getColor(context, R.color.testPassColor));
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(strokeWidth);

    trackPaint.setColor(ContextCompat.getColor(context, R.color.appShadowGrey));
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeWidth(strokeWidth);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawArc(progressBounds, -90, progress, false, progressPaint);
    // The track starts where the progress arc ends, so the two always close the circle: at 180 the
    // progress covers -90 to 90 and the track 90 to 270.
    canvas.drawArc(progressBounds, progress - 90, 360 - progress, false, trackPaint);

    // super.onDraw runs last so the text is painted over the ring.
    super.onDraw(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    int padding = strokeWidth;
    // Insets the ring by a full stroke width on each side; a stroke is centred on its path, so
    // this keeps the ring inside the view.
    progressBounds = new RectF(padding, padding, w - padding, h - padding);
  }

  public void setProgress(int progress) {
    if (progress < 0) progress = 0;
    else if (progress > 100) progress = 100;

    // Converts percent to degrees, truncated: 50 gives 180 and 33 gives 118.
    this.progress = (int) (progress * 3.6);
    invalidate();
  }

  public void setProgressColor(@ColorRes int colorRes) {
    progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
    invalidate();
  }
}
