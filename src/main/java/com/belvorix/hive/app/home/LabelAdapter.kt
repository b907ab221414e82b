/*
 * Adapts a list of Job.DataClasses into rows, each showing a colour swatch and a localized label.
 * getView inflates a row only when none is recycled, caching its views in a ViewHolder stored in
 * the row's tag. Row clicks pass the item to the single LabelSelectListener set through either
 * setter.
 */
package com.belvorix.hive.app.home

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.belvorix.hive.core.uimodel.Job
import com.hivereactnative.R

class LabelAdapter(
    context: Context,
    labelItems: List<Job.DataClasses>
) :
    ArrayAdapter<Job.DataClasses>(context, R.layout.layout_label_list_item, labelItems) {

    fun setOnLabelClickListener(labelSelectListener: LabelSelectListener) {
        // Only one listener is held, and a later call replaces the earlier one.
        this.labelCliickListener = labelSelectListener
    }

    /**
     * The label sheet's name for setOnLabelClickListener.
     */
    fun setOnLabelSelectListener(labelSelectListener: LabelSelectListener) =
        setOnLabelClickListener(labelSelectListener)

    /**
     * While this is null, row clicks are ignored.
     */
    private var labelCliickListener: LabelSelectListener?=null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder : ViewHolder
        val itemView: View
        val labelItem = getItem(position)

        // A new row is inflated only when there is none to reuse. Reused rows come from this
        // method, so their tag is always a ViewHolder.
        if(convertView == null) {

            holder = ViewHolder()

            itemView =
                LayoutInflater.from(context).inflate(R.layout.layout_label_list_item,parent,false)

            holder.colorView = itemView.findViewById(R.id.colorView)
            holder.itemText = itemView.findViewById(R.id.itemText)

            itemView.tag = holder

        } else {
            holder = convertView.tag as ViewHolder
            itemView = convertView
        }

        holder.itemText?.text = labelItem?.localizedLabel
        // Color.parseColor throws on a colour string it cannot parse, such as one not in #RRGGBB
        // or #AARRGGBB form and not a known colour name.
        holder.colorView?.setImageDrawable(
            ColorDrawable(
                Color.parseColor(
                    labelItem?.color
                )
            )
        )

        // The click listener is set again on every bind so a recycled row reports its current
        // position. The `!!` throws if the item there is null.
        itemView.setOnClickListener {
            labelCliickListener?.onLabelSelected(getItem(position)!!)
        }

        return itemView
    }

    private class ViewHolder {
        var colorView: ImageView? = null
        var itemText: TextView? = null
    }

    interface LabelSelectListener{
        fun onLabelSelected(dataClass: Job.DataClasses)
    }
}
