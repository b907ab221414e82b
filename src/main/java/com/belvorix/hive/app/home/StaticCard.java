package com.belvorix.hive.app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Cards whose layout is fixed and binds no data (the timer alert card) share this view holder.
 */
public final class StaticCard {
    /**
     * The class only groups StaticCardViewHolder. The private constructor keeps it from being
     * instantiated elsewhere.
     */
    private StaticCard() {
    }

    /**
     * Holds the inflated layout; nothing in it is looked up.
     */
    public static final class StaticCardViewHolder extends RecyclerView.ViewHolder {
        public StaticCardViewHolder(View itemView) {
            // A null itemView throws NullPointerException here, before the holder is built.
            super(Objects.requireNonNull(itemView));
        }
    }
}
