/*
 * Card item of type TITLE_CARD whose string model is shown as a heading. createViewHolder inflates
 * card_title into a plain holder, and every bindViewHolder writes the current model into the
 * titleText view. The text therefore follows whatever model the card holds when it is bound.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

public final class TitleCard extends CardItem<String, TitleCardPresenter, TitleCard.TitleCardViewHolder> {
    @Override
    public TitleCardViewHolder createViewHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_title, viewGroup, false);
        return new TitleCardViewHolder(inflate);
    }

    public TitleCard(String str, TitleCardPresenter titleCardPresenter) {
        super(str, titleCardPresenter, CardType.TITLE_CARD);
    }

    @Override
    public void bindViewHolder(TitleCardViewHolder titleCardViewHolder) {
        ((TextView) titleCardViewHolder.itemView.findViewById(ResourceIds.titleText)).setText(getModel());
    }

    public static final class TitleCardViewHolder extends RecyclerView.ViewHolder {
        public TitleCardViewHolder(View view) {
            super(view);
        }
    }
}
