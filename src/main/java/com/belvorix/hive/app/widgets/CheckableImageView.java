/*
 * Image view that flips a checked flag on each click and exposes it as the platform state_checked
 * drawable state, so a state-list drawable can switch images. Every change passes through
 * setChecked. It ignores a repeated value, notifies the listener and then refreshes the drawable
 * state.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable, View.OnClickListener {
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };
    private boolean checked;
    private OnCheckedChangeWidgetListener listener;

    public CheckableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The view registers itself as its own click listener. An outside setOnClickListener call
        // replaces it, and clicks then no longer toggle.
        setOnClickListener(this);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked, which mergeDrawableStates fills only while
        // checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value returns early, so the listener fires only on a real change.
        if (this.checked == checked) return;

        this.checked = checked;
        if (null != listener) {
            listener.onCheckedChanged(this, checked);
        }
        refreshDrawableState();
    }

    public void setOnCheckedChangeWidgetListener(OnCheckedChangeWidgetListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public interface OnCheckedChangeWidgetListener {
        void onCheckedChanged(CheckableImageView widget, boolean isChecked);
    }
}
