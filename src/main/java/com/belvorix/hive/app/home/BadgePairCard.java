/*
 * Renders a recycler card that shows two badges side by side from a Pair, binding each through
 * BadgeView with the shared repository. The first badge is always bound and supplies the
 * description text. The second is bound only when the pair holds one; otherwise its slot is
 * hidden. Taps on either badge go to the JobView presenter's onJobSelected. The drawer hint's
 * visibility follows HiveUtilsKt.isDrawerFixed on the application context.
 */
package com.belvorix.hive.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.app.widgets.BadgeView;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.util.HiveUtilsKt;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.Pair;

public final class BadgePairCard extends CardItem<Pair<? extends Job.Badge, ? extends Job.Badge>, JobView, BadgePairCard.BadgePairViewHolder> {
    /**
     * The repository is handed to each BadgeView.bind call, so both badges in the pair read from
     * the same instance.
     */
    private final JobRepository badgeManager;
    /**
     * Holds the isDrawerFixed result from the latest bind. In the shown code it is read only to
     * hide or show the drawer hint.
     */
    private boolean dimSecondBadge;

    public BadgePairCard(Pair<Job.Badge, Job.Badge> cardData, JobView presenter, JobRepository badgeManager) {
        super(cardData, presenter, CardType.BADGE_CARD);
        this.badgeManager = badgeManager;
    }

    /**
     * Passes the pair's first element to the presenter unconditionally. Binding already
     * dereferences that element, so the card relies on it being non-null.
     */
    private static final void onFirstBadgeClick(BadgePairCard badgePairCard, View v) {
        JobView jobView = badgePairCard.getPresenter();
        Object first = ((Pair) badgePairCard.getModel()).getFirst();
        jobView.onJobSelected((Job.Badge) first);
    }

    private static final void onSecondBadgeClick(BadgePairCard badgePairCard, View v) {
        JobView jobView = badgePairCard.getPresenter();
        Object second2 = ((Pair) badgePairCard.getModel()).getSecond();
        // The second element is null on an unpaired last card, so a tap there is dropped instead
        // of reporting a null badge.
        if (second2 != null) {
            jobView.onJobSelected((Job.Badge) second2);
        }
    }

    @Override // com.belvorix.hive.util.cards.CardItem
    public BadgePairViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_badge_pair, parent, false);
        return new BadgePairViewHolder(v);
    }

    @Override // com.belvorix.hive.util.cards.CardItem
    public void bindViewHolder(BadgePairViewHolder viewHolder) {
        Context applicationContext = viewHolder.itemView.getContext().getApplicationContext();
        // Recomputed on every bind, so a recycled holder picks up the current drawer setting
        // rather than the one from when it was created.
        this.dimSecondBadge = HiveUtilsKt.isDrawerFixed(applicationContext);
        ((BadgeView) viewHolder.itemView.findViewById(ResourceIds.firstBadge)).bind((Job.Badge) ((Pair) getModel()).getFirst(), this.badgeManager);
        // A group with an odd count leaves the last card's second badge empty and hidden.
        Job.Badge second = (Job.Badge) ((Pair) getModel()).getSecond();
        // INVISIBLE rather than GONE keeps the empty slot's space, so a lone first badge sits in
        // the same place as in a full pair.
        viewHolder.itemView.findViewById(ResourceIds.secondBadge).setVisibility(second == null ? View.INVISIBLE : View.VISIBLE);
        // Binding is skipped for a missing second badge, so the hidden view keeps whatever badge
        // it showed before recycling.
        if (second != null) {
            ((BadgeView) viewHolder.itemView.findViewById(ResourceIds.secondBadge)).bind(second, this.badgeManager);
        }
        ((BadgeView) viewHolder.itemView.findViewById(ResourceIds.firstBadge)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                BadgePairCard.onFirstBadgeClick(BadgePairCard.this, view);
            }
        });
        ((BadgeView) viewHolder.itemView.findViewById(ResourceIds.secondBadge)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                BadgePairCard.onSecondBadgeClick(BadgePairCard.this, view);
            }
        });
        // Both click listeners are replaced on every bind, so a recycled holder always calls back
        // into the card most recently bound to it.
        View view = viewHolder.getView();
        TextView textView = (TextView) (view == null ? null : view.findViewById(ResourceIds.firstBadgeDesc));
        // Only the first badge's description is shown; the second badge contributes no text to the
        // card.
        textView.setText(((Job.Badge) ((Pair) getModel()).getFirst()).getDescription());
        // INVISIBLE, so the drawer hint keeps its space when hidden.
        viewHolder.itemView.findViewById(ResourceIds.drawerHint).setVisibility(this.dimSecondBadge ? View.INVISIBLE : View.VISIBLE);
    }

    public static final class BadgePairViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public BadgePairViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public View getView() {
            return this.view;
        }
    }
}
