/*
 * Shows referral cards in a RecyclerView under an MVP presenter. onCreate gives the launching
 * intent's extras to the presenter's restoreState, then sets up the toolbar and an empty
 * CardAdapter. When the presenter calls showTasks, the adapter's cards are replaced with one title
 * card followed by one card per referral.
 */
package com.belvorix.hive.app.home;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.Referral;
import com.belvorix.hive.mvp.view.ReferralsScene;
import com.belvorix.hive.mvp.view.ReferralsView;
import com.belvorix.hive.util.BaseMvpActivity;
import com.belvorix.hive.util.cards.CardAdapter;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReferralListActivity extends BaseMvpActivity<ReferralsScene, ReferralsView> implements ReferralsScene {
        /**
         * setupViews assigns this; reading it through getCardAdapter before then throws.
         */
        public CardAdapter cardAdapter;

        public final CardAdapter getCardAdapter() {
            CardAdapter adapter = this.cardAdapter;
            if(adapter == null) {
                // This throws Kotlin's uninitialized-property exception; the throw null after it
                // only ends the branch and is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("cardAdapter");
                throw null;
            }
            return adapter;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ReferralsView presenter = this.getPresenter();
            Bundle extras = this.getIntent().getExtras();
            // Extras must be present, so a launch without them fails here before any layout is
            // set.
            Intrinsics.checkNotNull(extras);
            presenter.restoreState(extras);
            this.setContentView(R.layout.activity_referral_list);
            this.setupViews();
        }

        @Override
        public void showTasks(ArrayList<Referral> referrals) {
            ArrayList<CardItem> cards = new ArrayList<>();
            HeaderEntry presenter = new HeaderEntry();
            // The title card always comes first, so an empty referral list still shows this header
            // alone.
            cards.add(new TitleReferralCard("", presenter));

            for (Referral referral : referrals) {
                ReferralEntry referralPresenter = new ReferralEntry();
                cards.add(new ReferralCard(referral, referralPresenter));
            }

            // The new list replaces every card the adapter held before.
            this.getCardAdapter().setCards(cards);
        }

        public final void setCardAdapter(CardAdapter adapter) {
            this.cardAdapter = adapter;
        }

        @Override
        public ReferralListActivity getState() {
            return this;
        }

        private final void setupViews() {
            final ReferralListActivity activity = this;
            ((Toolbar) this.findViewById(ResourceIds.action_bar)).setNavigationOnClickListener(v -> activity.onBackPressed());
            ((RecyclerView) this.findViewById(ResourceIds.referrals)).setLayoutManager((new LinearLayoutManager(this)));
            // The adapter starts empty so the RecyclerView has one before the presenter delivers
            // referrals.
            this.setCardAdapter(new CardAdapter(new ArrayList<>()));
            ((RecyclerView) this.findViewById(ResourceIds.referrals)).setAdapter(this.getCardAdapter());
        }
    }
