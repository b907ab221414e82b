/*
 * Checkable image that behaves like a radio button: a click can turn it on but never off. It
 * reports its own class name to accessibility services.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class RadioImageView extends CheckableImageView {
    public RadioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RadioImageView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RadioImageView.class.getName());
    }

    @Override
    public void toggle() {
        // Only an unchecked view toggles, so unchecking must go through setChecked(false).
        if (!isChecked()) {
            super.toggle();
        }
    }
}
