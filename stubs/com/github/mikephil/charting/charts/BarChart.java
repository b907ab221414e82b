// Stand-in for MPAndroidChart's BarChart (PhilJay, v3.0 era; not served here): a View that draws
// its BarData as bars between the x axis range and zero..max y, with optional grid lines, axis
// lines, x labels (through the axis formatter, as many as fit under the bars), values above bars,
// legend and description. No touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

/**
 * Lays out the content area from padding, labels and legend on each onDraw and maps values to
 * pixels linearly between the axis ranges that calcMinMax sets. Unlike the library's chart, y
 * labels and horizontal grid lines sit at the four quarters of the range, not at rounded steps
 * taken from the axis's label count.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final RectF bar = new RectF();
    private BarData data;
    private float visibleXRangeMinimum = 0f;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(10f * density);
        linePaint.setStrokeWidth(Math.max(1f, density));
        linePaint.setColor(Color.GRAY);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(BarData data) {
        this.data = data;
        calcMinMax();
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    /** Kept for the zoom limit; with no zooming here the whole x range is always visible. */
    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
    }

    public float getVisibleXRangeMinimum() {
        return visibleXRangeMinimum;
    }

    /** Places the data sets' bars side by side per x position (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        data.groupBars(fromX, groupSpace, barSpace);
        calcMinMax();
    }

    /**
     * Always widens the x range by half a bar width at each end so the outer bars fit; the library
     * does this only after setFitBars(true) and otherwise uses the entries' bare x range.
     */
    private void calcMinMax() {
        if (data == null) return;
        float half = data.getBarWidth() / 2f;
        xAxis.calculate(data.getXMin() - half, data.getXMax() + half);
        float yMin = Math.min(0f, data.getYMin());
        float yMax = Math.max(0f, data.getYMax());
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = textPaint.getTextSize();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setColor(Color.GRAY);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", content.centerX(), content.centerY(), textPaint);
            return;
        }
        boolean xLabels = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled();
        if (xLabels) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) content.top += textHeight * 1.5f;
            else content.bottom -= textHeight * 1.5f;
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) content.left += textPaint.measureText("0000") + textHeight / 2f;
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) content.right -= textPaint.measureText("0000") + textHeight / 2f;
        if (legend.isEnabled()) content.bottom -= textHeight * 1.5f;
        if (content.width() <= 0 || content.height() <= 0) return;

        float xMin = xAxis.getAxisMinimum();
        float xMax = xAxis.getAxisMaximum();
        // The library draws each set against the axis its dependency names; the sets here carry
        // none, so every bar uses the left axis unless only the right one is enabled.
        YAxis yAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        float yMin = yAxis.getAxisMinimum();
        float yMax = yAxis.getAxisMaximum();

        // grid lines at the label positions and at the y range's ends
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v = firstStep(xMin, xAxis.getGranularity()); v <= xMax; v += xAxis.getGranularity()) {
                float px = toPixelX(v, xMin, xMax);
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
        }
        if (yAxis.isEnabled() && yAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= 4; i++) {
                float py = toPixelY(yMin + (yMax - yMin) * i / 4f, yMin, yMax);
                canvas.drawLine(content.left, py, content.right, py, linePaint);
            }
        }

        // bars, clipped to the content area
        IValueFormatter valueFormatter = data.getValueFormatter();
        canvas.save();
        canvas.clipRect(content);
        float half = data.getBarWidth() / 2f;
        float zero = toPixelY(Math.max(yMin, Math.min(0f, yMax)), yMin, yMax);
        int setIndex = 0;
        for (BarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float top = toPixelY(e.getY(), yMin, yMax);
                bar.set(toPixelX(e.getX() - half, xMin, xMax), Math.min(top, zero),
                        toPixelX(e.getX() + half, xMin, xMax), Math.max(top, zero));
                canvas.drawRect(bar, barPaint);
                if (set.isDrawValuesEnabled()) {
                    String text = valueFormatter != null
                            ? valueFormatter.getFormattedValue(e.getY(), e, setIndex)
                            : String.valueOf(e.getY());
                    textPaint.setColor(Color.DKGRAY);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, bar.centerX(), bar.top - textHeight / 4f, textPaint);
                }
            }
            setIndex++;
        }
        canvas.restore();

        // axis lines
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float py = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, py, content.right, py, linePaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
        }

        // x labels through the axis formatter, no more than fit: every n-th one, n from the widest
        if (xLabels) {
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float py = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? content.top - textHeight / 2f : content.bottom + textHeight * 1.2f;
            float step = xAxis.getGranularity();
            float widest = 0f;
            for (float v = firstStep(xMin, step); v <= xMax; v += step) {
                String label = xAxis.getFormattedLabel(v);
                widest = Math.max(widest, label == null ? 0f : textPaint.measureText(label));
            }
            step *= Math.max(1f, (float) Math.ceil((widest + textHeight) / (step / (xMax - xMin) * content.width())));
            for (float v = firstStep(xMin, xAxis.getGranularity()); v <= xMax; v += step) {
                String label = xAxis.getFormattedLabel(v);
                if (label != null && !label.isEmpty()) {
                    canvas.drawText(label, toPixelX(v, xMin, xMax), py, textPaint);
                }
            }
        }
        // y labels
        drawYLabels(canvas, axisLeft, content.left - textHeight / 4f, Paint.Align.RIGHT, textHeight);
        drawYLabels(canvas, axisRight, content.right + textHeight / 4f, Paint.Align.LEFT, textHeight);

        if (legend.isEnabled()) {
            float x = content.left;
            float y = getHeight() - getPaddingBottom() - textHeight / 3f;
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(legend.getTextColor());
            for (BarDataSet set : data.getDataSets()) {
                barPaint.setColor(set.getColor());
                canvas.drawRect(x, y - textHeight * 0.8f, x + textHeight * 0.8f, y, barPaint);
                x += textHeight;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y, textPaint);
                x += textPaint.measureText(label) + textHeight;
            }
        }
        if (description.isEnabled() && description.getText() != null) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setColor(description.getTextColor());
            canvas.drawText(description.getText(), content.right, content.bottom - textHeight / 3f, textPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align, float textHeight) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        for (int i = 0; i <= 4; i++) {
            float v = min + (max - min) * i / 4f;
            canvas.drawText(axis.getFormattedLabel(v), x, toPixelY(v, min, max) + textHeight / 3f, textPaint);
        }
    }

    private static float firstStep(float min, float step) {
        return step > 0 ? (float) (Math.ceil(min / step) * step) : min;
    }

    private float toPixelX(float x, float min, float max) {
        return content.left + (x - min) / (max - min) * content.width();
    }

    private float toPixelY(float y, float min, float max) {
        return content.bottom - (y - min) / (max - min) * content.height();
    }
}
