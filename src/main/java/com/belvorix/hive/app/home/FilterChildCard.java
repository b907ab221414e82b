/*
 * Renders one selectable filter option as a RecyclerView card. It inflates card_filter, shows the
 * option's localized text, shows a checkmark when the model is selected, and reports taps on the
 * container to the FilterItemPresenter through onChildSelected. The card is tagged
 * CardType.CHILD_FILTER. Its ViewHolder keeps only the root view, so binding looks up each child
 * by id.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.FilterChild;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.mvp.view.FilterItemPresenter;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import java.util.Objects;

public final class FilterChildCard extends CardItem<FilterChild, FilterItemPresenter, FilterChildCard.ViewHolder> {
    public FilterChildCard(FilterChild filterChild, FilterItemPresenter filterItemPresenter) {
        super(filterChild, filterItemPresenter, CardType.CHILD_FILTER);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final View view;

        public ViewHolder(View view) {
            super(Objects.requireNonNull(view));
            this.view = view;
        }

        @NonNull
        public View getView() {
            return view;
        }

    }

    @NonNull
    @Override
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params in card_filter resolve against it.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_filter, parent, false);
        return new ViewHolder(root);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder) {
        viewHolder.getView().<AppCompatTextView>findViewById(ResourceIds.filterTitle).setText(getModel().getLocalizedValue());
        viewHolder.getView().<AppCompatTextView>findViewById(ResourceIds.filterTitle).getText();
        if (getModel().isSelected()) {

            viewHolder.getView().<AppCompatImageView>findViewById(ResourceIds.filterCheckmark).setVisibility(View.VISIBLE);
        } else {

            // INVISIBLE rather than GONE keeps the checkmark's space, so the title does not shift
            // between selected and unselected rows.
            viewHolder.getView().<AppCompatImageView>findViewById(ResourceIds.filterCheckmark).setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind and replaces the previous one, so a recycled holder
        // reports the model it is currently bound to.
        viewHolder.getView().findViewById(ResourceIds.filterContainer).setOnClickListener(v -> {
            getPresenter().onChildSelected(getModel());
        });
    }


}
