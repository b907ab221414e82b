/*
 * Renders one payroll entry as a row in a RecyclerView. The row shows the amount, a status label
 * with a colour and indicator, and a date. onBindViewHolder fills the row from the Payroll model
 * and maps the status string through getStatusColor and getStatusIcon. The date comes from
 * formatDate, using epoch seconds. A tap on the row container goes to the DateSelectionListener's
 * onRangeSelected. A "failed" row also takes touches on its status label, where a release over the
 * trailing info icon calls onTimeSelected with the model id.
 */
package com.belvorix.hive.app.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.core.uimodel.Payroll
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.mvp.view.DateSelectionListener
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The CardItem base receives the model, the listener and CardType.PAYROLL, and supplies the model
 * and presenter used below.
 */
class PayrollItem(cardData: Payroll, presenter: DateSelectionListener) : CardItem<Payroll, DateSelectionListener, PayrollItem.PayrollViewHolder>(cardData, presenter, CardType.PAYROLL) {

    override fun createViewHolder(parent: ViewGroup): PayrollViewHolder {
        val binding = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.card_payroll, parent, false)
        return PayrollViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: PayrollViewHolder) {
        val context = viewHolder.itemView.context

        // The amount goes through the format pattern in the dollar string resource, using the
        // default locale.
        viewHolder.view.findViewById<TextView>(ResourceIds.payrollAmount).text = String.format(context.getString(R.string.dollar), model.amount)

        // Rows are shaded by adapter position. For example, 0, 1 and 3 get appBGWhite, while 2 and
        // 4 get colorPrimary.
        when {
            viewHolder.adapterPosition == 0 -> viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.appBGWhite))
            viewHolder.adapterPosition % 2 == 1 -> // odd rows
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.appBGWhite))
            else ->  viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        }

        viewHolder.view.findViewById<TextView>(ResourceIds.payrollStatus).text = model.status
        viewHolder.view.findViewById<TextView>(ResourceIds.payrollDate).text = formatDate(model.updatedOn)
        viewHolder.view.findViewById<TextView>(ResourceIds.payrollStatus).setTextColor(getStatusColor(context, model.status))
        viewHolder.view.findViewById<TextView>(ResourceIds.payrollStatus).setCompoundDrawablesWithIntrinsicBounds(
                getStatusIcon(context, model.status),
                null, null, null
        )

        // The touch listener is cleared first because holders are reused, so only rows bound as
        // "failed" keep it.
        viewHolder.view.findViewById<TextView>(ResourceIds.payrollStatus).setOnTouchListener(null)
        when (model.status) {
            "failed" -> {
                val infoIcon = ContextCompat.getDrawable(context, R.drawable.ic_info_icon)
                viewHolder.view.findViewById<TextView>(ResourceIds.payrollStatus).setOnTouchListener { v, event ->
                    onIconTouch(viewHolder, this, v, event)
                }
                // This keeps the same leading indicator and adds the info icon as the trailing
                // drawable, which is the area onIconTouch measures.
                viewHolder.view.findViewById<TextView>(ResourceIds.payrollStatus).setCompoundDrawablesWithIntrinsicBounds(
                        getStatusIcon(context, model.status),
                        null, infoIcon, null
                )
            }
            "success", "paid" -> {
                viewHolder.view.findViewById<TextView>(ResourceIds.payrollDate).text = formatDate(model.paidOn)
            }
        }

        viewHolder.view.findViewById<LinearLayout>(ResourceIds.payrollContainer).setOnClickListener {
            onCardClick(this, it)
        }

        // The date gets a trailing forward arrow on every bind, and this call clears its other
        // compound drawables.
        viewHolder.view.findViewById<TextView>(ResourceIds.payrollDate).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                AppCompatResources.getDrawable(context, R.drawable.ic_forward_unselected),
                null
        )

    }

    private fun onCardClick(item: PayrollItem, it: View) {
        item.presenter.onRangeSelected(item.model)
    }

    /**
     * Every event is consumed by returning true. Only ACTION_UP acts: it either calls
     * onTimeSelected with the model id or routes the tap to onCardClick.
     */
    private fun onIconTouch(viewHolder: PayrollViewHolder, item: PayrollItem, v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // a release over the trailing info icon is handled apart from a click on the rest of the text
            return if (event.rawX >= (viewHolder.view.findViewById<TextView>(ResourceIds.payrollStatus).right - viewHolder.view.findViewById<TextView>(ResourceIds.payrollStatus).totalPaddingRight)) {
                item.presenter.onTimeSelected(model.id)
                true
            } else {
                onCardClick(item, v)
                true
            }
        }

        return true
    }

    /**
     * The value is treated as seconds since the epoch and scaled to milliseconds before formatting
     * in the default time zone. For example, 86400.0 becomes 86,400,000 ms, which formats as
     * 02/01/70 in UTC.
     */
    private fun formatDate(d: Double): CharSequence {
        val simple = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)
        val result = Date((d * 1000).toLong())
        return simple.format(result)
    }

    /**
     * Statuses map to indicator drawables in groups that match getStatusColor. A null or unlisted
     * status falls through to indicator_payroll_failed.
     */
    private fun getStatusIcon(context: Context, status: String?): Drawable? {
        return when (status) {
            "success" -> ContextCompat.getDrawable(context, R.drawable.indicator_payroll_green)
            "failed" -> ContextCompat.getDrawable(context, R.drawable.indicator_payroll_failed_red)
            "unclaimed", "in_review", "onhold", "returned", "denied" -> ContextCompat.getDrawable(context, R.drawable.indicator_payroll_pending)
            "authorised", "batched", "processing" -> ContextCompat.getDrawable(context, R.drawable.indicator_payroll_bright_yellow)
            "cancelled" -> ContextCompat.getDrawable(context, R.drawable.indicator_payroll_failed_red)
            "paid" -> ContextCompat.getDrawable(context, R.drawable.indicator_payroll_green)
            "1" -> ContextCompat.getDrawable(context, R.drawable.indicator_payroll_paid)
            else -> ContextCompat.getDrawable(context, R.drawable.indicator_payroll_failed)
        }
    }

    /**
     * A null or unlisted status falls through to black, and every listed group uses the same
     * grouping as getStatusIcon.
     */
    private fun getStatusColor(context: Context, status: String?): Int {
        return when (status) {
            "success" -> ContextCompat.getColor(context, R.color.appColorGreen)
            "failed" -> ContextCompat.getColor(context, R.color.appColorRed)
            "unclaimed", "onhold", "in_review", "returned", "denied" -> ContextCompat.getColor(context, R.color.appColorOrangeWarning)
            "authorised", "batched", "processing" -> ContextCompat.getColor(context, R.color.appColorOrangeRegular)
            "cancelled" -> ContextCompat.getColor(context, R.color.appColorRed)
            "paid" -> ContextCompat.getColor(context, R.color.appColorGreen)
            "1" -> ContextCompat.getColor(context, R.color.appColorBlue)
            else -> ContextCompat.getColor(context, R.color.black)
        }
    }

    /**
     * The holder keeps only the inflated root, and its children are found with findViewById on
     * each bind.
     */
    class PayrollViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
