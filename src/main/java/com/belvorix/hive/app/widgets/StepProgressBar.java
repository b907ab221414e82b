/*
 * Draws a horizontal bar split into equal step segments, with a progress rectangle over them and
 * thin indicator strips at every segment boundary. The constructor reads counts, gap and colours
 * from layout attributes once. onSizeChanged stores the new size and rebuilds all rectangles.
 * onDraw only paints the cached rectangles, with steps first, then progress, then indicators on
 * top.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belvorix.hive.StyleableIds;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class StepProgressBar extends View {
    private final String tag = "StepProgressBar";

    private int stepCount;
    private int maxProgress;
    private int progress;
    private float gap;
    private int height;
    private int width;

    private int indicatorColor;
    private int stepColor;
    private int progressColor;

    private final Paint indicatorPaint = new Paint();
    private final Paint stepPaint = new Paint();
    private final Paint progressPaint = new Paint();

    private final ArrayList<RectF> stepRects = new ArrayList<>();
    private final ArrayList<RectF> indicatorRects = new ArrayList<>();

    private RectF progressRect;

    public StepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");

        TypedArray array = context.obtainStyledAttributes(
                attrs, StyleableIds.StepProgressBar, defStyleAttr, 0);

        // raw attribute indices within the StepProgressBar styleable
        stepCount = array.getInteger(5, 1);
        // Defaults are 1 step, a maximum of 100, progress 0 and a 5-pixel gap. No method here
        // changes them after construction.
        maxProgress = array.getInteger(6, 100);
        progress = array.getInteger(0, 0);

        gap = array.getDimension(2, 5);

        indicatorColor = array.getColor(1, ContextCompat.getColor(context, R.color.white));
        stepColor = array.getColor(4, ContextCompat.getColor(context, R.color.textLight));
        progressColor = array.getColor(3, ContextCompat.getColor(context, R.color.textBlack));

        // Recycling is safe at this point because every value has already been copied into fields.
        array.recycle();

        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.FILL);

        stepPaint.setAntiAlias(true);
        stepPaint.setColor(stepColor);
        stepPaint.setStyle(Paint.Style.FILL);

        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {

            for (RectF rectF : stepRects) {
                canvas.drawRect(rectF, stepPaint);
            }

            // Progress is drawn over the steps, and the indicators are drawn last so the boundary
            // strips stay visible on top of the progress.
            canvas.drawRect(progressRect, progressPaint);

            for (RectF rectF : indicatorRects) {
                canvas.drawRect(rectF, indicatorPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.width = width;
        this.height = height;
        this.updateRects();
        this.invalidate();
    }

    private void updateRects() {
        this.stepRects.clear();
        this.indicatorRects.clear();
        // Example: width 300, 3 steps and gap 6 give an interval of 100. The step rects then run 3
        // to 97, 103 to 197 and 203 to 297.
        float intervalWidth = (float)this.width / (float)this.stepCount;
        int lastIndex = this.stepCount - 1;
        int index;
        if (0 <= lastIndex) {
            index = 0;

            while (true) {
                int i = index + 1;
                RectF rect = new RectF((float)index * intervalWidth + this.gap / (float)2, 0.0F, (float)i * intervalWidth - this.gap / (float)2, (float)this.height);
                this.stepRects.add(rect);
                if (index == lastIndex) {
                    break;
                }

                index = i;
            }
        }

        // Builds stepCount + 1 indicators, one at each boundary including both ends. Clamping
        // keeps the example's first strip at 0 to 3 and its last at 297 to 300.
        lastIndex = this.stepCount;
        if (0 <= lastIndex) {
            index = 0;

            while (true) {
                RectF rect = new RectF(Math.max(0.0F, (float)index * intervalWidth - this.gap / (float)2), 0.0F, Math.min((float)this.width, (float)index * intervalWidth + this.gap / (float)2), (float)this.height);
                this.indicatorRects.add(rect);
                if (index == lastIndex) {
                    break;
                }

                ++index;
            }
        }

        // The right edge scales progress against maxProgress. Example: progress 25 of 100 on a
        // 300-pixel width ends at 75.
        this.progressRect = new RectF(0.0F, 0.0F, (float)this.width / (float)this.maxProgress * (float)this.progress, (float)this.height);
    }
}
