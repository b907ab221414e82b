/*
 * Renders one country as a selectable row in a card list, with selection held by a CardPresenter
 * rather than by the row. The card's model is the CodeName it displays. Binding writes the name,
 * checks the radio button when the model equals the presenter's selected card, and sends a tap on
 * the row to the presenter's selectCard. The check state is written only at bind time, so a new
 * selection shows once the rows are bound again.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.core.uimodel.CodeName;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

public final class CountryCardItem extends CardItem<CodeName, CardPresenter, CountryCardItem.CountrySearchViewHolder> {
    public CountryCardItem(CodeName cardData, CardPresenter cardPresenter) {
        super(cardData, cardPresenter, CardType.COUNTRY_SEARCH_CARD);
    }

    @Override
    public CountrySearchViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false so the RecyclerView adds the row to its parent itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_country_list_item, parent, false);
        return new CountrySearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountrySearchViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder.getView().findViewById(ResourceIds.tvCountryName)).setText(getModel().getName());
        // The listener is set again on every bind because view holders are recycled between cards,
        // and the lambda must capture the card currently bound, not an earlier one.
        viewHolder.itemView.setOnClickListener(v -> onCardClick(this, v));
        // The radio button is checked when this country is the presenter's current selection
        ((AppCompatRadioButton) viewHolder.getView().findViewById(ResourceIds.rbCountry)).setChecked(Intrinsics.areEqual(getModel(), getPresenter().getSelectedCard()));
    }

    /**
     * Passes the model itself rather than a position, matching the null-safe equality check that
     * bind uses to decide which row is checked.
     */
    private static void onCardClick(CountryCardItem countryCardItem, View v) {
        countryCardItem.getPresenter().selectCard(countryCardItem.getModel());
    }

    public static final class CountrySearchViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public CountrySearchViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        public View getView() {
            return view;
        }
    }
}
