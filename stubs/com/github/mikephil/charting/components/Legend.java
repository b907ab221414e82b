// Stand-in for MPAndroidChart (PhilJay, v3.0 era; not served here): the legend; when enabled the
// chart draws one coloured box and label per data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
