/*
 * Renders one StatDetail as a stats-list row, a card of type STAT_DETAIL_CARD showing its title,
 * count, earnings and accuracy. Tapping the row passes the model to the callback's onStatClicked.
 * The CardItem base supplies model and presenter, createViewHolder inflates item_stats_list, and
 * onBindViewHolder fills the row and rewires its click on each bind.
 */
package com.belvorix.hive.app.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.core.uimodel.StatDetail
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R
import android.widget.TextView

class StatDetailAdapter(cardData: StatDetail, presenter: StatDetailCallback) :
        CardItem<StatDetail, StatDetailCallback, StatDetailAdapter.StatDetailViewHolder>
        (cardData, presenter, CardType.STAT_DETAIL_CARD) {


    override fun createViewHolder(parent: ViewGroup): StatDetailViewHolder {
        return StatDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_stats_list, parent, false))
    }

    override fun onBindViewHolder(viewHolder: StatDetailViewHolder) {
        val context = viewHolder.itemView.context as Context
        with(viewHolder) {
            title.text = model.title
            count.text = model.totalCount.toString()
            earnings.text = context.getString(R.string.dollar_4, model.totalEarnings)
            // Accuracy is a fraction turned into a truncated percent, so 0.756 becomes 75.
            accuracy.text = context.getString(R.string.percent, (model.accuracy * 100).toInt())
            // Alternate row backgrounds by position
            if (viewHolder.adapterPosition % 2 == 0) {
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.appBGWhite))
            } else
                itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            // The listener is replaced on every bind, so a recycled holder reports the model bound
            // most recently.
            itemView.setOnClickListener(::onCardClick)
            earnings.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_forward_unselected), null)
        }
    }

    private fun onCardClick(view: View) {
        presenter.onStatClicked(model)
    }

    /**
     * containerView must be non-null or the !! throws, and each view property below runs
     * findViewById again on every access.
     */
    class StatDetailViewHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!) {
        // item_stats_list's views, looked up where the synthetic properties read them
        val title: TextView get() = itemView.findViewById(R.id.title)
        val count: TextView get() = itemView.findViewById(R.id.count)
        val earnings: TextView get() = itemView.findViewById(R.id.earnings)
        val accuracy: TextView get() = itemView.findViewById(R.id.accuracy)
    }
}
