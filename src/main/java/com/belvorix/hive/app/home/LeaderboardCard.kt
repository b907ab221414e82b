/*
 * Renders one LeaderboardUser as a leaderboard row inside the shared card system. createViewHolder
 * inflates card_leaderboard, and bindViewHolder fills in rank, name, formatted earnings and task
 * count from `model`. Rows alternate background colour by adapter position.
 */
package com.belvorix.hive.app.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.core.uimodel.LeaderboardUser
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R

class LeaderboardCard(
    cardData: LeaderboardUser,
    presenter: TitleCardPresenter
) : CardItem<LeaderboardUser, TitleCardPresenter, LeaderboardCard.LeaderboardViewHolder>(
    cardData, presenter, CardType.LEADERBOARD
) {

    /**
     * A null view throws here at construction, so bindViewHolder can assume containerView is
     * present.
     */
    class LeaderboardViewHolder(val containerView: View?) : RecyclerView.ViewHolder(containerView!!)

    override fun createViewHolder(parent: ViewGroup): LeaderboardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.card_leaderboard, parent, false)

        return LeaderboardViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(viewHolder: LeaderboardViewHolder) {

        val context = viewHolder.itemView.context

        viewHolder.containerView!!.run {
            findViewById<TextView>(ResourceIds.rankText).text = model.rank.toString()
            findViewById<TextView>(ResourceIds.nameText).text = model.name
            // Earnings are formatted through the R.string.dollar format string.
            findViewById<TextView>(ResourceIds.earningsText).text = String.format(context.getString(R.string.dollar), model.earnings)
            findViewById<TextView>(ResourceIds.tasksText).text = model.tasks.toString()
        }

        // Odd positions get appBGWhite and even positions colorPrimary, so position 0 is
        // colorPrimary and position 1 is appBGWhite. NO_POSITION (-1) gives -1 % 2 == -1 and falls
        // to colorPrimary.
        if (viewHolder.adapterPosition % 2 == 1) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.appBGWhite))
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }

    }

}
