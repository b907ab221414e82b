/*
 * Turns one TBonusHistory record into a bonus-history list row: createViewHolder inflates the row
 * layout and caches its text views in BonusHistoryViewHolder, then bindViewHolder fills them from
 * the model and picks the background from the row's adapter position.
 */
package com.belvorix.hive.app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.hive.entity.TBonusHistory;
import com.belvorix.hive.mvp.CardType;
import com.belvorix.hive.util.cards.CardItem;
import com.hivereactnative.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One past bonus week in the bonus history list: the week's dates, then accuracy, earnings and
 * bonus as the server sent them (already formatted strings). Rows alternate white and
 * colorPrimary like the payroll and stats lists.
 */
public final class BonusHistoryItem extends CardItem<TBonusHistory, AdapterRow, BonusHistoryItem.BonusHistoryViewHolder> {

    public BonusHistoryItem(TBonusHistory history, AdapterRow listener) {
        // CardType.BONUS_HISTORY tags this card's kind for CardItem.
        super(history, listener, CardType.BONUS_HISTORY);
    }

    @Override
    public BonusHistoryViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus_history, parent, false);
        return new BonusHistoryViewHolder(view);
    }

    @Override
    public void bindViewHolder(BonusHistoryViewHolder viewHolder) {
        TBonusHistory history = getModel();
        // A new formatter on each bind, so no instance is shared between rows; both dates print as
        // two-digit day, month and year joined by " - ".
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
        viewHolder.week.setText(format.format(history.getStartDate()) + " - " + format.format(history.getEndDate()));
        viewHolder.accuracy.setText(history.getAccuracy());
        viewHolder.earnings.setText(history.getEarnings());
        viewHolder.bonus.setText(history.getBonus());
        // Even positions get colorPrimary and odd ones appBGWhite, so row 0 is colorPrimary and
        // row 1 white; NO_POSITION (-1) gives -1 % 2 == -1, so it falls to white.
        int color = viewHolder.getAdapterPosition() % 2 == 0 ? R.color.colorPrimary : R.color.appBGWhite;
        viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), color));
    }

    /**
     * Looks up the four text views once per inflated row so every later bind reuses them.
     */
    public static final class BonusHistoryViewHolder extends RecyclerView.ViewHolder {
        final TextView week;
        final TextView accuracy;
        final TextView earnings;
        final TextView bonus;

        public BonusHistoryViewHolder(View itemView) {
            super(itemView);
            week = itemView.findViewById(R.id.bonusHistoryWeek);
            accuracy = itemView.findViewById(R.id.bonusHistoryAccuracy);
            earnings = itemView.findViewById(R.id.bonusHistoryEarnings);
            bonus = itemView.findViewById(R.id.bonusHistoryBonus);
        }
    }
}
