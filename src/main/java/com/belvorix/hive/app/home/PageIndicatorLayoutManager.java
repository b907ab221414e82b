package com.belvorix.hive.app.home;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Constructor arguments go straight to LinearLayoutManager. The only override, k(), always returns
 * false whatever the state.
 */
public class PageIndicatorLayoutManager extends LinearLayoutManager {

    /**
     * Creates a layout manager with the given orientation.
     *
     * @param context       Current context, will be used to access resources.
     * @param orientation   Layout orientation. Should be {@link #HORIZONTAL} or {@link
     *                      #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public PageIndicatorLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
