/*
 * Shows one data class as a checkable tag chip in a recycler list, with its localized label. The
 * chip's clickable and enabled states both follow the presenter's isEnabled flag. The chip is
 * checked when the presenter's current data-class collection contains this card's model. A tap
 * hands the model to the presenter's selectItem. The checked mark is set only during binding, so
 * it changes on screen only after the card is bound again.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.mvp.view.CardPresenter;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

public final class CategoryCardItem extends CardItem<Job.DataClasses, CardPresenter, CategoryCardItem.TagSearchViewHolder> {
    public CategoryCardItem(Job.DataClasses cardData, CardPresenter presenter) {
        super(cardData, presenter, CardType.TAG_SEARCH);
    }

    /**
     * Sends only the model, not the chip's current checked state, so the same call is made whether
     * the chip is checked or not.
     */
    private static final void onTagClick(CategoryCardItem this$0, View v) {
        this$0.getPresenter().selectItem(this$0.getModel());
    }

    @Override // com.belvorix.hive.util.cards.CardItem
    public TagSearchViewHolder createViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_search, parent, false);
        return new TagSearchViewHolder(v);
    }

    @Override // com.belvorix.hive.util.cards.CardItem
    public void bindViewHolder(TagSearchViewHolder viewHolder) {
        View view = viewHolder.getView();
        ((TextView) (view == null ? null : view.findViewById(ResourceIds.tagLabel))).setText(getModel().getLocalizedLabel());
        // Clickable and enabled are set from the same flag, so a disabled chip neither reacts to
        // taps nor looks active.
        View view2 = viewHolder.getView();
        ((CheckedTextView) (view2 == null ? null : view2.findViewById(ResourceIds.tagChip))).setClickable(getPresenter().isEnabled());
        View view3 = viewHolder.getView();
        ((CheckedTextView) (view3 == null ? null : view3.findViewById(ResourceIds.tagChip))).setEnabled(getPresenter().isEnabled());
        // The listener is installed even when the chip is not clickable. The setClickable(false)
        // call comes before it, and Android's setOnClickListener turns clickable back on, so a
        // disabled chip can still report taps.
        View view4 = viewHolder.getView();
        ((CheckedTextView) (view4 == null ? null : view4.findViewById(ResourceIds.tagChip))).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view5) {
                CategoryCardItem.onTagClick(CategoryCardItem.this, view5);
            }
        });
        View view5 = viewHolder.getView();
        CheckedTextView checkedTextView = (CheckedTextView) (view5 != null ? view5.findViewById(ResourceIds.tagChip) : null);
        // The checked state uses contains, so it depends on how Job.DataClasses defines equality.
        // An equal instance held by the presenter checks the chip, even if it is a different
        // object.
        checkedTextView.setChecked(((CardPresenter) getPresenter()).getDataClasses().contains(getModel()));
    }

    public static final class TagSearchViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public TagSearchViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public View getView() {
            return this.view;
        }
    }
}
