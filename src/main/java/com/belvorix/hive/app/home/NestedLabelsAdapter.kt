/*
 * Binds an expandable label tree, flattened by MultiLevelAdapter, to rows that show a formatted
 * title, an arrow for rows that can open, and a left margin set by view type. When query is set,
 * the first match in each title is colored with the accent color. Clicking a row that has children
 * only turns its arrow. Clicking any other row passes its dataClasses to the presenter, provided
 * the presenter is enabled.
 */
package com.belvorix.hive.app.home

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.extensions.text.formatLabel
import com.belvorix.hive.mvp.view.CardPresenter
import com.hivereactnative.R
import com.multilevelview.MultiLevelRecyclerView
import com.multilevelview.MultiLevelAdapter

class NestedLabelsAdapter(
        private val context: Context?,
        mListItems: ArrayList<ItemNode>,
        private val mMultiLevelRecyclerView: MultiLevelRecyclerView,
        val presenter: CardPresenter,
        val query: String = ""
) : MultiLevelAdapter(mListItems) {

    /**
     * This is the same list object given to the superclass, so binding and clicks can read
     * ItemNode fields by adapter position.
     */
    private var listItems: ArrayList<ItemNode> = mListItems
    /**
     * Points at the holder bound most recently and is reassigned on every bind.
     */
    private lateinit var mViewHolder: NestedLabelViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.nested_item_layout, parent, false)
        viewHolder = NestedLabelViewHolder(view)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        mViewHolder = holder as NestedLabelViewHolder
        // Underscores become spaces before formatLabel runs, so an id a_b is both matched and
        // shown with a space.
        var format = listItems[i].id.replace("_", " ").formatLabel()
        var formatted = false
        if (query != "" ) {
            // Matching ignores case, and only the first occurrence is colored. For the title Red
            // Bus and the query bu, the span covers characters 4 to 6.
            if (format.lowercase().contains(query.lowercase(), false)) {
                val spannable = SpannableString(format)
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.colorAccent)),
                    format.lowercase().indexOf(query.lowercase(), 0, false),
                    format.lowercase().indexOf(query.lowercase(), 0, false)
                            + query.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                mViewHolder.titleView.text = spannable
                formatted = true
            }
        }
        if (!formatted) {
            mViewHolder.titleView.text = format
        }

        // The arrow appears only for expandable items that actually have children, which is the
        // same test the click listener uses.
        if (listItems[i].isExpandable && listItems[i].getChildren().size > 0) {
            setIndicatorIcon(mViewHolder.imageView, listItems[i].isExpanded)
            mViewHolder.imageView.visibility = View.VISIBLE
        } else {
            mViewHolder.imageView.visibility = View.GONE
            // The click is routed to the selection by the listener set in the view holder's init.
        }

        // left margin grows with the item's nesting level
        val density = context?.resources?.displayMetrics?.density ?: 0f
        (mViewHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                (20 * (getItemViewType(i)) * density + 0.5f).toInt()
    }

    /**
     * Exceptions from reading the item or from the presenter are printed instead of propagating
     * out of the click.
     */
    private fun onItemClick(i: Int) {
        try {
            val dataClasses = listItems.get(i).dataClasses
            if (dataClasses != null && presenter.isEnabled) {
                presenter.onSelect(dataClasses!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the down arrow when expanded and the right arrow otherwise.
     *
     * @param imageView the toggle icon.
     * @param isExpanded whether it is expanded or not.
     */
    private fun setIndicatorIcon(imageView: ImageView, isExpanded: Boolean) {
        imageView.setImageResource(if (isExpanded) R.drawable.ic_keyboard_arrow_down_black_24dp else R.drawable.ic_dropdown_right_arrow)
    }

    private inner class NestedLabelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.title)
        val imageView: ImageView = itemView.findViewById(R.id.image_view)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = listItems[position]
                if (item.isExpandable && item.getChildren().size > 0) onRowClick(it) else onItemClick(position)
            }
        }

        /**
         * Without a query, the arrow rotates to 90 degrees when the item reads as collapsed and
         * back to 0 when it reads as expanded. With a query, the static icon for the opposite
         * state is set instead.
         */
        private fun onRowClick(view: View) {
            Log.d("MultiLevelRecyclerView", listItems[adapterPosition].isExpanded.toString())
            if (query == ""){
                imageView.animate().rotation((if (listItems[adapterPosition].isExpanded) 0 else 90).toFloat()).start()
            }else{
                setIndicatorIcon(imageView, !listItems[adapterPosition].isExpanded)
            }
        }
    }
}
