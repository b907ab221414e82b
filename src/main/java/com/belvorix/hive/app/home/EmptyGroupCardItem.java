/*
 * A card for a RecyclerView that shows a single line of text for an empty group. Its model is that
 * text: createViewHolder inflates card_empty_group, and bindViewHolder writes the model into the
 * view's titleText. The constructor tags every instance with CardType.EMPTY_GROUP_CARD, and the
 * holder class only wraps the inflated view.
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

import java.util.Objects;

public final class EmptyGroupCardItem extends CardItem<String, CardPresenter2, EmptyGroupCardItem.EmptyGroupViewHolder> {
    @Override
    public EmptyGroupCardItem.EmptyGroupViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_empty_group, parent, false);
        return new EmptyGroupCardItem.EmptyGroupViewHolder(view);
    }

    @Override
    public void bindViewHolder(EmptyGroupCardItem.EmptyGroupViewHolder viewHolder) {
        ((TextView)viewHolder.itemView.findViewById(ResourceIds.titleText)).setText(this.getModel());
    }

    public EmptyGroupCardItem(String cardData, CardPresenter2 presenter) {
        super(cardData, presenter, CardType.EMPTY_GROUP_CARD);
    }

    public static final class EmptyGroupViewHolder extends RecyclerView.ViewHolder {
        public EmptyGroupViewHolder(View itemView) {
            // requireNonNull makes a null item view fail here rather than later, when the view is
            // bound.
            super(Objects.requireNonNull(itemView));
        }
    }
}
