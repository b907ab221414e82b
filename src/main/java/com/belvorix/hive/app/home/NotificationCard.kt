/*
 * Shows one Notification as a card row in a RecyclerView. createViewHolder inflates
 * card_notification, and bindViewHolder fills in the title, a relative age, an icon chosen from
 * the type string, and a background that depends on the read flag. Clicks on the content area send
 * the row's current adapter position to the presenter's setIndex, and only while the notification
 * is unread.
 */
package com.belvorix.hive.app.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.core.uimodel.Notification
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.mvp.view.IndexView
import com.belvorix.hive.util.TimeFormatter
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R
import java.util.Date

/**
 * Card to present user notifications.
 */
class NotificationCard(cardData: Notification, presenter: IndexView): CardItem<Notification, IndexView, NotificationCard.NotificationViewHolder>(
    cardData,
    presenter,
    CardType.NOTIFICATION
) {
    class NotificationViewHolder(val rootView:View) : RecyclerView.ViewHolder(rootView)

    private fun drawableForType(context:Context, type:String):Drawable {
        /**
         * Kotlin's when on a String uses exact equality, so any other value, including a different
         * letter case such as "Success", gets the info icon.
         */
        val drawableIdentifier = when(type) {
            "success" -> R.drawable.ic_notification_success
            "error" -> R.drawable.ic_notification_error
            "warning" -> R.drawable.ic_notification_warning
            else -> R.drawable.ic_notification_info
        }

        /**
         * The !! turns a drawable that cannot be loaded into an immediate exception instead of a
         * null icon.
         */
        return ContextCompat.getDrawable(context, drawableIdentifier)!!
    }

    private fun formatTimeAgo(timestamp:Long): String {
        val now = Date().time
        // This is the elapsed time in milliseconds. A notification created one hour ago gives
        // 3,600,000, which timeAgoFromMillis turns into display text.
        val difference = now - timestamp
        return TimeFormatter.INSTANCE.timeAgoFromMillis(difference)
    }

    /**
     * Passes the clicked position to the presenter when the notification is still unread and the
     * row still has a position.
     */
    private fun onCardClick(viewHolder: NotificationViewHolder, view: View) {
        // adapterPosition is NO_POSITION while the holder is detached or being removed, so those
        // clicks are dropped. Read notifications are also ignored.
        if(!this.model.isRead && viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
            presenter.setIndex(viewHolder.adapterPosition)
        }
    }

    override fun createViewHolder(parent: ViewGroup): NotificationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.card_notification, parent, false)

        return NotificationViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: NotificationViewHolder) {
        val context = viewHolder.itemView.context

        viewHolder.rootView.findViewById<TextView>(R.id.notification_title).text = model.title

        // A missing createdOn counts as now, so the formatter gets an elapsed time of about zero.
        val date = model.createdOn ?: Date()
        viewHolder.rootView.findViewById<TextView>(R.id.notification_ago).text = formatTimeAgo(date.time)
        viewHolder.rootView.findViewById<ImageView>(R.id.notification_type_icon).setImageDrawable(drawableForType(context, model.type))

        if(model.isRead) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.appBGWhite))
        } else {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.notificationUnread))
        }


        val cardContent = viewHolder.rootView.findViewById<ConstraintLayout>(R.id.notification_content)
        // setOnClickListener keeps one listener, so each rebind replaces the old one. The position
        // is read when the click happens, not when the row is bound.
        cardContent.setOnClickListener {
            onCardClick(viewHolder, it)
        }
    }
}
