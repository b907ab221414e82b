package com.belvorix.hive;

import com.hivereactnative.R;

/**
 * Attribute arrays of the app's own custom views, declared with declare-styleable in
 * res/values/attrs.xml. The views read the TypedArray by index, so the index of each attribute
 * (the order of the attribute ids) must stay as listed here.
 */
public final class StyleableIds {

    /**
     * RadioImageGroup: index 0 = id of the child that starts checked (rigCheckedId), index 1 =
     * orientation (rigOrientation).
     */
    public static final int[] radioImageGroup = R.styleable.RadioImageGroup;

    /**
     * StepProgressBar: 0 = current progress, 1 = indicator colour, 2 = gap between steps,
     * 3 = progress colour, 4 = step colour, 5 = step count, 6 = maximum progress.
     */
    public static final int[] StepProgressBar = R.styleable.StepProgressBar;

    private StyleableIds() {
    }
}
