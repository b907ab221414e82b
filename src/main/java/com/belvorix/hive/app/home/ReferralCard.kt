/*
 * Binds one referral to a row showing the person's name, the creation time passed through timeAgo,
 * the bonus formatted with the dollar string resource and the status with its first letter
 * uppercased. It then shades alternate rows.
 */
package com.belvorix.hive.app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.core.uimodel.Referral
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.util.TimeFormatter
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R

class ReferralCard(cardData: Referral, presenter: TitleCardPresenter) : CardItem<Referral, TitleCardPresenter, ReferralCard.ReferralCardViewHolder>(cardData, presenter, CardType.REFERRAL) {

    override fun createViewHolder(parent: ViewGroup): ReferralCardViewHolder = ReferralCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_referral, parent, false))

    override fun bindViewHolder(viewHolder: ReferralCardViewHolder) {

        val context = viewHolder.itemView.context

        viewHolder.getView().findViewById<TextView>(ResourceIds.textReferralName).text = model.fullname
        // createdOn is parsed first, and the parsed date is what timeAgo renders.
        viewHolder.getView().findViewById<TextView>(ResourceIds.textReferralDate).text = TimeFormatter.INSTANCE.timeAgo(TimeFormatter.INSTANCE.parseDate(model.createdOn))
        // The bonus is converted to Float before formatting, so the dollar resource must hold a
        // format pattern that takes a floating-point argument.
        viewHolder.getView().findViewById<TextView>(ResourceIds.textReferralBonus).text = String.format(context.getString(R.string.dollar), model.referrerBonus.toFloat())
        viewHolder.getView().findViewById<TextView>(ResourceIds.textReferralStatus).text = model.status.capitalize()


        // Alternate row backgrounds
        when (viewHolder.adapterPosition != 0 && viewHolder.adapterPosition % 2 != 1) {
            // Grey goes to even positions other than zero, so 0, 1 and 3 are white while 2 and 4
            // are grey. NO_POSITION (-1) also gives grey, since -1 % 2 is -1.
            true -> viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.appBarGrey))
            false -> viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.appBGWhite))
        }
    }

    class ReferralCardViewHolder internal constructor(private val view: View) : RecyclerView.ViewHolder(view) {

        fun getView(): View {
            return view
        }
    }

}
