/*
 * Fixed header row for a card list: it inflates the referral title layout and binds nothing, so
 * the String model and TitleCardPresenter passed to the base card are not read here. Its card type
 * is TITLE_CARD, the same as the payroll and past-bonus-week title cards.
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

public final class TitleReferralCard extends CardItem<String, TitleCardPresenter, TitleReferralCard.TitleReferralViewHolder> {
    public TitleReferralCard(String cardData, TitleCardPresenter cardPresenter) {
        super(cardData, cardPresenter, CardType.TITLE_CARD);
    }

    @Override
    public TitleReferralViewHolder createViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_title_referral, parent, false);
        return new TitleReferralViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleReferralViewHolder viewHolder) {
        // Static title layout; nothing to bind
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }

    /**
     * Keeps no view references, since the title layout is never changed after inflation.
     */
    public static final class TitleReferralViewHolder extends RecyclerView.ViewHolder {
        public TitleReferralViewHolder(View itemView) {
            super(itemView);
        }
    }
}
