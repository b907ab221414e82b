/*
 * Fixed header row for a card list: it inflates the past-bonus-week title layout and binds no
 * data, so the String model and TitleCardPresenter it passes to the base card are never read here.
 * It reports CardType.TITLE_CARD, the same type the payroll and referral title cards use.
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

public final class TitlePastBonusWeekCard extends CardItem<String, TitleCardPresenter, TitlePastBonusWeekCard.TitlePastBonusWeekViewHolder> {
    public TitlePastBonusWeekCard(String cardData, TitleCardPresenter cardPresenter) {
        super(cardData, cardPresenter, CardType.TITLE_CARD);
    }

    @Override
    public TitlePastBonusWeekViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_past_bonus_week_list, parent, false);
        return new TitlePastBonusWeekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitlePastBonusWeekViewHolder viewHolder) {
        // Static title layout; nothing to bind
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    /**
     * Keeps no view references because nothing in the layout is changed after inflation.
     */
    public static final class TitlePastBonusWeekViewHolder extends RecyclerView.ViewHolder {
        public TitlePastBonusWeekViewHolder(View itemView) {
            super(itemView);
        }
    }
}
