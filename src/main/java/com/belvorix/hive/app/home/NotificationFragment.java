/*
 * Shows the notification list through a card adapter, or an empty-state layout when there is
 * nothing to show. The presenter drives it: show rebuilds every card from a list, optionally
 * ending in a loader card, and showCardsAt marks one notification read and redraws only that row.
 * The adapter and view exist only after onCreateView, so neither callback may run before it.
 */
package com.belvorix.hive.app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.core.uimodel.Notification;
import com.belvorix.hive.mvp.view.CardListPresenter;
import com.belvorix.hive.mvp.view.TabbedScreenView;
import com.belvorix.hive.util.BaseFragment2;
import com.belvorix.hive.util.cards.CardAdapter;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NotificationFragment extends BaseFragment2<CardListPresenter, TabbedScreenView> implements CardListPresenter {
    /**
     * Null until setupRecyclerView runs; getCardAdapter throws if it is read earlier.
     */
    public CardAdapter cardAdapter;


    /**
     * Uses the inflated view passed in, because getView() still returns null while onCreateView is
     * running.
     */
    private void setupRecyclerView(View view) {
        ((RecyclerView) view.findViewById(ResourceIds.rvNotifications)).setLayoutManager(new LinearLayoutManager(getContext()));
        setCardAdapter(new CardAdapter(new ArrayList()));
        ((RecyclerView) view.findViewById(ResourceIds.rvNotifications)).setAdapter(getCardAdapter());
    }

    public final CardAdapter getCardAdapter() {
        CardAdapter cardAdapter = this.cardAdapter;
        if (cardAdapter != null) {
            return cardAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("cardAdapter");
        throw null;
    }

    public final void setCardAdapter(CardAdapter cardAdapter) {
        Intrinsics.checkNotNullParameter(cardAdapter, "<set-?>");
        this.cardAdapter = cardAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        setupRecyclerView(view);
        return view;
    }

    /**
     * position is used both as an index into notifications and as the adapter position, so the
     * list must be the one the cards were built from, in the same order. The redrawn row shows the
     * read flag only if its card wraps the same Notification object. Example: position 2 marks
     * notifications[2] read and rebinds row 2.
     */
    @Override
    public void showCardsAt(List<Notification> notifications, int position) {
        Intrinsics.checkNotNullParameter(notifications, "notifications");
        notifications.get(position).setRead(true);
        getCardAdapter().notifyItemChanged(position);
    }

    @Override
    public void show(List<Notification> notifications, boolean addLoadingCard, boolean keepLoaded) {
        Intrinsics.checkNotNullParameter(notifications, "notifications");
        // The list is shown unless keepLoaded is true and the list is empty. Example: keepLoaded
        // false with an empty list still shows the list view, holding only the loader card if one
        // is asked for; keepLoaded true with an empty list switches to the empty state.
        if (!keepLoaded || !notifications.isEmpty()) {
            View view = getView();
            Intrinsics.checkNotNull(view);
            ((LinearLayout) view.findViewById(ResourceIds.llEmptyNotifications)).setVisibility(View.GONE);
            View view2 = getView();
            Intrinsics.checkNotNull(view2);
            ((RecyclerView) view2.findViewById(ResourceIds.rvNotifications)).setVisibility(View.VISIBLE);
            ArrayList<CardItem> cards = new ArrayList<>();
            for (Notification notification : notifications) {
                cards.add(new NotificationCard(notification, getPresenter().getCardAdapter()));
            }
            // The loader card is appended after every notification and carries an empty string as
            // its data.
            if (addLoadingCard) {
                cards.add(new LoaderCard("", getPresenter().getSearchAdapter()));
            }
            // setCards replaces the whole card set, so each call rebuilds the list instead of
            // appending to it.
            getCardAdapter().setCards(cards);
            return;
        }
        // Nothing to show: switch to the empty-state layout
        View view3 = getView();
        Intrinsics.checkNotNull(view3);
        ((LinearLayout) view3.findViewById(ResourceIds.llEmptyNotifications)).setVisibility(View.VISIBLE);
        View view4 = getView();
        Intrinsics.checkNotNull(view4);
        ((RecyclerView) view4.findViewById(ResourceIds.rvNotifications)).setVisibility(View.GONE);
    }

    @Override
    public NotificationFragment getMvpView() {
        return this;
    }

    // BaseFragment2 attaches the presenter to this screen.
    @Override
    public CardListPresenter getState() {
        return this;
    }
}
