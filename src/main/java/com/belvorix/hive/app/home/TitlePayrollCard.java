/*
 * Fixed header row for a card list: it inflates the payroll title layout and binds nothing, so the
 * String model and TitleCardPresenter handed to the base card are never read here. Its card type
 * is TITLE_CARD, shared with the other title cards.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

public final class TitlePayrollCard extends CardItem<String, TitleCardPresenter, TitlePayrollCard.TitlePayrollViewHolder> {
    public TitlePayrollCard(String cardData, TitleCardPresenter cardPresenter) {
        super(cardData, cardPresenter, CardType.TITLE_CARD);
    }

    @Override
    public TitlePayrollViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_payroll, parent, false);
        return new TitlePayrollViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitlePayrollViewHolder viewHolder) {
        // Static title layout; nothing to bind
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    /**
     * Holds no view references because nothing in the layout is updated once it is inflated.
     */
    public static final class TitlePayrollViewHolder extends RecyclerView.ViewHolder {
        public TitlePayrollViewHolder(View itemView) {
            super(itemView);
        }
    }
}
