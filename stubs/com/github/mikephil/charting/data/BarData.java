// Stand-in for MPAndroidChart (PhilJay, v3.0 era; not served here): the data sets of a bar chart,
// their common bar width (in x units) and value formatter, and the grouping of several sets side
// by side per x position.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private IValueFormatter valueFormatter;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (BarDataSet set : dataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getXMin());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : dataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getXMax());
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (BarDataSet set : dataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (BarDataSet set : dataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /** Width of one group: every set's bar plus its bar space, plus the space between groups. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /**
     * Places the i-th entry of every set side by side in the i-th group, the groups starting at
     * fromX one group width apart; each bar's x becomes its centre.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // A single set is grouped too; the library throws unless there are at least two sets.
        int maxEntries = 0;
        for (BarDataSet set : dataSets) maxEntries = Math.max(maxEntries, set.getEntryCount());
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        float halfGroupSpace = groupSpace / 2f;
        float halfBarSpace = barSpace / 2f;
        float halfBar = barWidth / 2f;
        for (int i = 0; i < maxEntries; i++) {
            float x = fromX + i * groupWidth + halfGroupSpace;
            for (BarDataSet set : dataSets) {
                x += halfBarSpace + halfBar;
                if (i < set.getEntryCount()) {
                    set.getEntries().get(i).setX(x);
                }
                x += halfBar + halfBarSpace;
            }
        }
    }
}
