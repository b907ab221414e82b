// Stand-in for MPAndroidChart (PhilJay, v3.0 era; not served here): the description text drawn in
// the chart's lower right corner when enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
