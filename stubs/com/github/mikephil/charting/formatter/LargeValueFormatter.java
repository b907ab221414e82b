// Stand-in for MPAndroidChart (PhilJay, v3.0 era; not served here): shortens large values with a
// magnitude suffix (1500 -> 1.5k, 2000000 -> 2m).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * Both interfaces share one routine: divide by 1000 per suffix step, capped at "t", keeping one
 * decimal.
 */
public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat format = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return makePretty(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return makePretty(value);
    }

    private String makePretty(double number) {
        int index = 0;
        double abs = Math.abs(number);
        while (abs >= 1000 && index < SUFFIX.length - 1) {
            abs /= 1000;
            number /= 1000;
            index++;
        }
        return format.format(number) + SUFFIX[index];
    }
}
