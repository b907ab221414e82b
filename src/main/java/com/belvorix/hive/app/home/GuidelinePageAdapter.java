/*
 * Binds one page number to a tappable text item in a pager row, as a CardItem of card type
 * LEADERBOARD that holds an Integer model and a PagerPresenter. The view holder only keeps the
 * inflated view, and each bind finds the text view again and sets its text, selection, click
 * handler, width and enabled state. Every value comes from the model or the presenter, and a click
 * goes back to the presenter.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.mvp.view.PagerPresenter;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

public final class GuidelinePageAdapter extends CardItem<Integer, PagerPresenter, GuidelinePageAdapter.PageViewHolder> {

    /**
     * The presenter is checked for null only after the super call has already received it.
     */
    public GuidelinePageAdapter (int position, PagerPresenter presenter)  {
        super(position, presenter, CardType.LEADERBOARD);
        Intrinsics.checkNotNullParameter(presenter, "presenter");
    }

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        public View getItemView() {
            return itemView;
        }

        public PageViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNull(itemView);
            this.itemView = itemView;
        }
    }

    @Override
    public PageViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false for attachToRoot returns the inflated row itself, and the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guideline_page, parent, false);
        PageViewHolder viewHolder = new PageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PageViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) viewHolder.getItemView().findViewById(ResourceIds.pageNumberText)).setText(String.valueOf(((Number)this.getModel()).intValue()));
        // The item is selected when its model equals the presenter's selected page, and this is
        // worked out again on every bind.
        viewHolder.getItemView().findViewById(ResourceIds.pageNumberText).setSelected(((Number)this.getModel()).intValue() == this.getPresenter().getSelectedPage());
        // A tap calls onPageClick, which passes this item's model to the presenter's selectPage.
        viewHolder.getItemView().findViewById(ResourceIds.pageNumberText).setOnClickListener(view -> onPageClick(this, view));
        viewHolder.getItemView().findViewById(ResourceIds.pageNumberText).setMinimumWidth(this.getPresenter().getMinimumItemWidth());
        // Whether the item is enabled depends on the holder's adapter position, not on the
        // page-number model.
        viewHolder.getItemView().findViewById(ResourceIds.pageNumberText).setEnabled(this.getPresenter().isEnabled(viewHolder.getAdapterPosition()));
    }

    /**
     * This is a static helper, so the adapter comes in as an explicit argument.
     */
    private static final void onPageClick (GuidelinePageAdapter this$0, View view) {
        this$0.getPresenter().selectPage(((Number)this$0.getModel()).intValue());
    }
}
