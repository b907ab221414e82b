/*
 * Shows a stats screen: a recycler list of stat cards, a signup-bonus info button, and separate
 * empty, error, offline and loading layouts. The presenter drives it through the ReferralView2
 * callbacks. showItemList rebuilds every card. removeCard switches to the error or offline layout
 * when at most one card remains. showAction prepares the referral text that the info button later
 * passes to DescriptionActivity. Both retry buttons hide their own layout and ask the presenter to
 * reload stats.
 */
package com.belvorix.hive.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.ui.connection.ConnectionMonitor;
import com.belvorix.hive.presenter.MessageDialogScene;
import com.belvorix.hive.presenter.StatsPresenter;
import com.belvorix.hive.core.uimodel.ReferralValues;
import com.belvorix.hive.core.uimodel.StatDetail;
import com.belvorix.hive.mvp.ProgressState;
import com.belvorix.hive.mvp.view.ReferralContract;
import com.belvorix.hive.mvp.view.ReferralView2;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.cards.CardAdapter;
import com.hivereactnative.R;

import kotlin.jvm.internal.StringCompanionObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StatsFragment extends BaseFragment2<ReferralView2, ReferralContract> implements ReferralView2 {
    public CardAdapter cardAdapter;
    /**
     * Stays as initialised until showAction fills it. The info button sends whatever the field
     * holds at the moment of the tap.
     */
    private String referralMessage = "";

    private final void initViews(View view) {
        ((RecyclerView) view.findViewById(ResourceIds.statsRecyclerView)).setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list so the RecyclerView has an adapter immediately;
        // showItemList later replaces its cards.
        setCardAdapter(new CardAdapter(new ArrayList()));
        ((RecyclerView) view.findViewById(ResourceIds.statsRecyclerView)).setAdapter(getCardAdapter());
        ((AppCompatImageView) view.findViewById(ResourceIds.signupBonusInfoButton)).setOnClickListener(v -> onSignupBonusInfoClick(this, v));
        ((TextView) view.findViewById(ResourceIds.errorRetryButton)).setOnClickListener(v -> onStatsRetryClick(this, v));
        ((TextView) view.findViewById(ResourceIds.offlineRetryButton)).setOnClickListener(v -> onOfflineRetryClick(this, v));
    }

    private static final void onSignupBonusInfoClick(StatsFragment _this, View v) {
        Intent intent = new Intent(_this.requireContext(), DescriptionActivity.class);
        MessageDialogScene.ArgsBuilder argsBuilder = MessageDialogScene.builder;
        String string = _this.getString(R.string.signup_bonus_info);
        // createArguments receives the bonus title string and the referral message prepared by
        // showAction.
        intent.putExtras(argsBuilder.createArguments(string, _this.referralMessage));
        _this.startActivity(intent);
    }

    /**
     * The error layout is hidden before reloading; a later removeCard shows it again if loading
     * fails with at most one card left.
     */
    private static final void onStatsRetryClick(StatsFragment _this, View v) {
        View l3 = _this.getView();
        ((ConstraintLayout) (l3 == null ? null : l3.findViewById(ResourceIds.errorLayout))).setVisibility(View.GONE);
        _this.getPresenter().reloadStats();
    }

    private static final void onOfflineRetryClick(StatsFragment _this, View v) {
        View l3 = _this.getView();
        ((ConstraintLayout) (l3 == null ? null : l3.findViewById(ResourceIds.offlineLayout))).setVisibility(View.GONE);
        _this.getPresenter().reloadStats();
    }

    public final CardAdapter getCardAdapter() {
        return this.cardAdapter;
    }

    @Override
    public void showItemList(List<StatDetail> statsList, boolean showRetry) {
        // Builds one card per stat, plus a loader card when showRetry is true. For example, three
        // stats with retry give four cards, and an empty list with retry gives one card.
        ArrayList cards = new ArrayList();
        for (StatDetail stat : statsList) {
            cards.add(new StatDetailAdapter(stat, getPresenter().getStatsCardPresenter()));
        }

        if (showRetry) {
            cards.add(new LoaderCard("", getPresenter().getLoaderCardPresenter()));
        }
        // setCards replaces the whole list, so any previously shown cards, including an earlier
        // loader card, are dropped.
        getCardAdapter().setCards(cards);
        // The empty layout appears only when no card at all was built. A lone loader card
        // therefore keeps the list visible.
        if (cards.size() == 0) {
            View l3 = getView();
            ((LinearLayout) (l3 == null ? null : l3.findViewById(ResourceIds.emptyStatsLayout))).setVisibility(View.VISIBLE);
            View l32 = getView();
            ((RecyclerView) (l32 == null ? null : l32.findViewById(ResourceIds.statsRecyclerView))).setVisibility(View.GONE);
        } else {
            View l3 = getView();
            ((LinearLayout) (l3 == null ? null : l3.findViewById(ResourceIds.emptyStatsLayout))).setVisibility(View.GONE);
            View l32 = getView();
            ((RecyclerView) (l32 == null ? null : l32.findViewById(ResourceIds.statsRecyclerView))).setVisibility(View.VISIBLE);
        }
    }

    public final void setCardAdapter(CardAdapter cardAdapter) {
        this.cardAdapter = cardAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stats, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void showEmptyView() {
        View l3 = getView();
        ((ConstraintLayout) (l3 == null ? null : l3.findViewById(ResourceIds.loadingLayout))).setVisibility(View.GONE);
    }

    @Override
    public void removeCard(ProgressState data) {
        CardAdapter cardAdapter = getCardAdapter();
        // With at most one card, the code does not remove it; it shows a full-screen layout
        // instead. OFFLINE shows the offline layout, and any other state shows the error layout.
        // The two are toggled together so only one is visible.
        if (cardAdapter.getItemCount() <= 1) {
            if (data.getState() == ConnectionMonitor.ConnectionState.OFFLINE) {
                View l3 = getView();
                ((ConstraintLayout) (l3 == null ? null : l3.findViewById(ResourceIds.errorLayout))).setVisibility(View.GONE);
                View l31 = getView();
                ((ConstraintLayout) (l31 == null ? null : l31.findViewById(ResourceIds.offlineLayout))).setVisibility(View.VISIBLE);
            } else {
                View l32 = getView();
                ((ConstraintLayout) (l32 == null ? null : l32.findViewById(ResourceIds.errorLayout))).setVisibility(View.VISIBLE);
                View l33 = getView();
                ((ConstraintLayout) (l33 == null ? null : l33.findViewById(ResourceIds.offlineLayout))).setVisibility(View.GONE);
            }
        } else {
            // With two or more cards, removal is left to BaseFragment2's removeCard.
            super.removeCard(data);
        }
    }

    /**
     * Only the info button is toggled here; the rest of the header area is unaffected.
     */
    @Override
    public void setHeaderVisible(boolean isVisible) {
        // GONE, so the hidden info button takes no space.
        View l3 = getView();
        ((AppCompatImageView) (l3 == null ? null : l3.findViewById(ResourceIds.signupBonusInfoButton))).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAction(String referrerName, ReferralValues referralConstants, long balance) {
        // referral_success gets the referrer name, three values each prefixed with "$", and the
        // balance. A blank line and the signup message then follow. For example, a friend bonus of
        // 5 is inserted as "$5".
        this.referralMessage = getString(R.string.referral_success, referrerName, "$" + referralConstants.getFriendBonus(), "$" + referralConstants.getReferredFriendMinEarn(), "$" + referralConstants.getReferredFriendFirstEarning(), balance) + "\n\n" + getString(R.string.signup_bonus_info_message, "$" + referralConstants.getReferredFriendFirstEarning());
    }

    @Override
    public void setRgb(float r, float g, float b) {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        // Each float is rounded to two decimals after a "$", for example 1.5 becomes "$1.50", and
        // is then placed into us_dollar_price for its own text view.
        String format = String.format("$%.2f", Arrays.copyOf(new Object[]{Float.valueOf(r)}, 1));
        String format2 = String.format("$%.2f", Arrays.copyOf(new Object[]{Float.valueOf(g)}, 1));
        String format3 = String.format("$%.2f", Arrays.copyOf(new Object[]{Float.valueOf(b)}, 1));
        View l3 = getView();
        ((TextView) (l3 == null ? null : l3.findViewById(ResourceIds.firstDollarAmount))).setText(getString(R.string.us_dollar_price, format));
        View l32 = getView();
        ((TextView) (l32 == null ? null : l32.findViewById(ResourceIds.secondDollarAmount))).setText(getString(R.string.us_dollar_price, format2));
        View l33 = getView();
        ((TextView) (l33 != null ? l33.findViewById(ResourceIds.thirdDollarAmount) : null)).setText(getString(R.string.us_dollar_price, format3));
    }

    @Override
    public void showItem(StatDetail stat) {
        // The detail screen gets its extras from StatsPresenter's createArguments built from the
        // tapped stat.
        Intent intent = new Intent(requireContext(), StatsDetailsActivity.class);
        intent.putExtras(StatsPresenter.Companion.createArguments(stat));
        startActivity(intent);
    }

    @Override
    public StatsFragment getState() {
        // Returns the fragment itself, which also implements ReferralView2.
        return this;
    }
}
