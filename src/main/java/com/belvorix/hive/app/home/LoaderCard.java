/*
 * A RecyclerView card of type LOADER_CARD that inflates item_list_loader and carries a string
 * together with a StatsCallback presenter.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.mvp.view.StatsCallback;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoaderCard extends CardItem<String, StatsCallback, LoaderCard.LoaderViewHolder> {
    /**
     * The base class receives the data, presenter and card type before the null checks run.
     */
    public LoaderCard(String cardData, StatsCallback presenter) {
        super(cardData, presenter, CardType.LOADER_CARD);
        Intrinsics.checkNotNullParameter(cardData, "cardData");
        Intrinsics.checkNotNullParameter(presenter, "presenter");
    }

    @Override
    public LoaderViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_loader, parent, false);
        return new LoaderViewHolder(itemView);
    }

    /**
     * Binds nothing to the view; every bind, including rebinds when the recycled row comes back
     * into view, calls notifyChanged on the presenter, so showing the card is itself the trigger.
     */
    @Override
    public void bindViewHolder(LoaderViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        getPresenter().notifyChanged();
    }

    /**
     * Holds only the inflated view, since the loader row has nothing to bind.
     */
    public static final class LoaderViewHolder extends RecyclerView.ViewHolder {
        public LoaderViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNull(itemView);
        }
    }
}
