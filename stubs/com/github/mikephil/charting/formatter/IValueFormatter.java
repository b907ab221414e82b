// Stand-in for MPAndroidChart (PhilJay, v3.0 era; not served here): turns an entry's value into
// the text drawn above its bar.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
