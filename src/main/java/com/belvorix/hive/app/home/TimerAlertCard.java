/*
 * Card item of type TIMER_ALERT_CARD with a string model. It inflates card_timer_alert into the
 * shared StaticCard view holder, and binding changes nothing, so the card looks exactly as
 * inflated.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

public final class TimerAlertCard extends CardItem<String, TimerAlertPresenter, StaticCard.StaticCardViewHolder> {
    @Override
    public StaticCard.StaticCardViewHolder createViewHolder(ViewGroup viewGroup) {
        // The parent supplies layout parameters, and the view is not attached here because the
        // list adds it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_timer_alert, viewGroup, false);
        return new StaticCard.StaticCardViewHolder(inflate);
    }

    public TimerAlertCard(String str, TimerAlertPresenter timerAlertPresenter) {
        super(str, timerAlertPresenter, CardType.TIMER_ALERT_CARD);
    }

    @Override
    public void bindViewHolder(StaticCard.StaticCardViewHolder viewHolder) {
        // The card's layout is static, so there is nothing to bind.
    }
}
