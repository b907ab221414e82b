/*
 * Shows bonus history as a list of cards in a full-screen dialog. Factory.create stores the
 * history list in the arguments, and onCreate passes them to the presenter's restoreState.
 * onCreateView sets up a RecyclerView with an empty CardAdapter. showEmptyHistory later replaces
 * the adapter's cards with a header followed by one card per entry from the presenter's
 * getBonusHistory.
 */
package com.belvorix.hive.app.home;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.entity.TBonusHistory;
import com.belvorix.hive.presenter.LinkHelper;
import com.belvorix.hive.mvp.view.BonusHistoryPresenter;
import com.belvorix.hive.mvp.view.BonusHistoryView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.cards.CardAdapter;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import java.util.ArrayList;
import java.util.Objects;

public final class BonusHistoryFragment extends BaseFragment2<BonusHistoryPresenter, BonusHistoryView> implements BonusHistoryPresenter {
    public static final Factory Companion = new Factory();
    /**
     * Null until setupViews runs from onCreateView; showEmptyHistory relies on it being set.
     */
    public CardAdapter cardAdapter;

    private final void setupViews(View root) {
        ((Toolbar)root.findViewById(ResourceIds.toolbar)).setNavigationOnClickListener((v) -> {
            onToolbarBack(this, v);
        });
        int recyclerId = ResourceIds.recyclerView;
        ((RecyclerView)root.findViewById(recyclerId)).setLayoutManager(new LinearLayoutManager(this.getContext()));
        // The adapter starts with an empty list so the RecyclerView can bind at once; setCards
        // replaces that list later.
        this.setCardAdapter(new CardAdapter(new ArrayList<>()));
        ((RecyclerView)root.findViewById(recyclerId)).setAdapter(this.getCardAdapter());
    }

    private static final void onToolbarBack(BonusHistoryFragment fragment, View it) {
        fragment.dismiss();
    }

    public final CardAdapter getCardAdapter() {
        return this.cardAdapter;
    }

    public final void setCardAdapter(CardAdapter cardAdapter) {
        this.cardAdapter = cardAdapter;
    }

    @Override
    public BonusHistoryFragment getState() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_bonus_week, container, false);
        this.setupViews(view);
        return view;
    }

    @Override
    public void showEmptyHistory() {
        // The first card is always a header with an empty title, followed by one BonusHistoryItem
        // per entry in the presenter's order; with no history only the header shows.
        ArrayList<CardItem> cards = new ArrayList<>();
        EmptyHeaderListener emptyListener = new EmptyHeaderListener();
        cards.add(new TitlePastBonusWeekCard("", emptyListener));
        for (TBonusHistory history : this.getPresenter().getBonusHistory()) {
            // Each row gets its own new listener instance.
            BonusItemListener bonusListener = new BonusItemListener();
            cards.add(new BonusHistoryItem(history, bonusListener));
        }

        this.getCardAdapter().setCards(cards);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        Objects.requireNonNull(window);
        // As in the other dialogs, the window becomes transparent and MATCH_PARENT in both
        // directions.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog = this.getDialog();
        window = dialog != null ? dialog.getWindow() : null;
        Objects.requireNonNull(window);
        window.setLayout(-1, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BonusHistoryView presenter = this.getPresenter();
        Bundle arguments = this.getArguments();
        // Arguments are required here: a fragment built through the bare constructor throws at
        // this line.
        Objects.requireNonNull(arguments);
        presenter.restoreState(arguments);
    }

    public BonusHistoryFragment() {
    }

    public static final class Factory {
        private Factory() {
        }

        public final BonusHistoryFragment create(ArrayList<TBonusHistory> history) {
            BonusHistoryFragment fragment = new BonusHistoryFragment();
            // LinkHelper.argsFactory packs the history list into the bundle that restoreState
            // reads back.
            fragment.setArguments(LinkHelper.argsFactory.createArguments(history));
            return fragment;
        }
    }
}
