// Stand-in for MultiLevelRecyclerView (com.muditsen multilevelrecyclerview is not served here): a
// RecyclerView showing a MultiLevelAdapter's rows, where a tap on a row with children expands or
// collapses it; in accordion mode only one row per level stays open.
package com.multilevelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MultiLevelRecyclerView extends RecyclerView {
    private boolean accordion;

    public MultiLevelRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MultiLevelRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiLevelRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final GestureDetector taps = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
        // Taps are seen before the rows' own click listeners run, and are not consumed, so the
        // adapter's row listeners still fire.
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (taps.onTouchEvent(e)) {
                    View row = rv.findChildViewUnder(e.getX(), e.getY());
                    if (row != null) {
                        toggleRow(rv.getChildAdapterPosition(row));
                    }
                }
                return false;
            }
        });
    }

    public void setAccordion(boolean accordion) {
        this.accordion = accordion;
    }

    public boolean isAccordion() {
        return accordion;
    }

    /**
     * Expands or collapses the row at the adapter position.
     */
    public void toggleRow(int position) {
        Adapter<?> adapter = getAdapter();
        if (position != NO_POSITION && adapter instanceof MultiLevelAdapter) {
            ((MultiLevelAdapter) adapter).toggle(position, accordion);
        }
    }
}
