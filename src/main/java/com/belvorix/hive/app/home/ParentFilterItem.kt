/*
 * Renders one top-level filter chip in a RecyclerView and reports taps on it. createViewHolder
 * inflates the chip layout, and onBindViewHolder styles it from the FilterParent model. The
 * styling depends on model.type, isMultiSelect and selectedCount, and it sets the title, icon,
 * count badge and background. A tap passes the bound model to the FilterListener's
 * onFilterSelected, and the listener decides what happens next.
 */
package com.belvorix.hive.app.home

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.base.utils.DeviceUtils
import com.belvorix.hive.core.uimodel.FilterParent
import com.belvorix.hive.core.uimodel.FilterType2
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.mvp.view.FilterListener
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R
import java.util.Locale

/**
 * The model and presenter used below come from the CardItem base, which receives them here
 * together with CardType.PARENT_FILTER.
 */
class ParentFilterItem(cardData: FilterParent, presenter: FilterListener) : CardItem<FilterParent, FilterListener, ParentFilterItem.FilterViewHolder>(cardData, presenter, CardType.PARENT_FILTER) {

    override fun createViewHolder(parent: ViewGroup): FilterViewHolder {
        // The layout is inflated with attachToRoot false so that the RecyclerView can attach the
        // row itself.
        val binding = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.card_filter_type, parent, false)
        return FilterViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: FilterViewHolder) {
        val context = viewHolder.itemView.context

        // The title is set from localizedValue before the type check, so every branch below starts
        // from the same text.
        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).text = model.localizedValue

        // Holders are reused, so each branch sets icon and count visibility, title colour and
        // background itself, or a chip would keep a previous model's state. model.type must equal
        // the lowercased enum name to match a named branch.
        when (model.type) {
            // The clear-all chip ignores selectedCount. It never shows the icon or count, and its
            // title is textGrey in both themes. Only the background differs: transparent in dark
            // mode and white otherwise.
            FilterType2.CLEAR_ALL.name.lowercase(Locale.getDefault()) -> {
                if (DeviceUtils.isDarkMode(context)) {
                    viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).setTextColor(ContextCompat.getColor(context, R.color.textGrey))
                    viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
                } else {
                    viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).setTextColor(ContextCompat.getColor(context, R.color.textGrey))
                    viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                }

                viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon).visibility = View.GONE
                viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterCount).visibility = View.GONE
            }
            // These three toggle types never show an icon or count. Any positive count marks them
            // as selected. For example, selectedCount 1 gives an appWhite title on
            // bg_filter_selected, and 0 gives textBlack on bg_filter_unselected.
            FilterType2.SAVED_JOB.name.lowercase(Locale.getDefault()),
            FilterType2.QUALIFIED_JOB.name.lowercase(Locale.ROOT),
            FilterType2.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT) -> {
                viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon).visibility = View.GONE
                viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterCount).visibility = View.GONE

                if (model.selectedCount > 0) {
                    viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).setTextColor(ContextCompat.getColor(context, R.color.appWhite))
                    viewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.bg_filter_selected)
                } else {
                    viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).setTextColor(ContextCompat.getColor(context, R.color.textBlack))
                    viewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.bg_filter_unselected)
                }
            }
            else -> {
                // For every other type the icon stays visible. The icon is tinted with SRC_IN in
                // the same colour as the title, so it reads black on the unselected background and
                // white on the selected one.
                if (model.isMultiSelect) {
                    if (model.selectedCount == 0) {
                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterCount).visibility = View.GONE
                        viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon).visibility = View.VISIBLE
                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).setTextColor(ContextCompat.getColor(context, R.color.textBlack))
                        viewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.bg_filter_unselected)
                        viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon)
                                .setColorFilter(ContextCompat.getColor(context, R.color.textBlack), PorterDuff.Mode.SRC_IN)
                    } else {
                        // A multi-select chip with selections shows the count badge with the raw
                        // number. For example, selectedCount 3 displays "3" next to the white
                        // title and icon.
                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterCount).visibility = View.VISIBLE
                        viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon).visibility = View.VISIBLE

                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterCount).text = model.selectedCount.toString()
                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).setTextColor(ContextCompat.getColor(context, R.color.appWhite))
                        viewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.bg_filter_selected)
                        viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon)
                                .setColorFilter(ContextCompat.getColor(context, R.color.appWhite), PorterDuff.Mode.SRC_IN)
                    }

                } else {
                    // A single-select chip never shows the count badge. Here selectedCount only
                    // decides whether the chip uses the unselected or the selected colours.
                    if (model.selectedCount == 0) {
                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterCount).visibility = View.GONE
                        viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon).visibility = View.VISIBLE
                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).setTextColor(ContextCompat.getColor(context, R.color.textBlack))
                        viewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.bg_filter_unselected)
                        viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon)
                                .setColorFilter(ContextCompat.getColor(context, R.color.textBlack), PorterDuff.Mode.SRC_IN)
                    } else {

                        // This branch requires filters to be non-null whenever selectedCount is
                        // non-zero, because the !! operator throws NullPointerException on null.
                        model.filters!!.forEach {
                            if (it.isSelected) {
                                viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).text = model.localizedValue
                            }
                        }

                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterCount).visibility = View.GONE
                        viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon).visibility = View.VISIBLE
                        viewHolder.view.findViewById<AppCompatTextView>(ResourceIds.filterTitle).setTextColor(ContextCompat.getColor(context, R.color.appWhite))
                        viewHolder.itemView.background = ContextCompat.getDrawable(context, R.drawable.bg_filter_selected)
                        viewHolder.view.findViewById<AppCompatImageView>(ResourceIds.filterIcon)
                                .setColorFilter(ContextCompat.getColor(context, R.color.appWhite), PorterDuff.Mode.SRC_IN)
                    }
                }
            }
        }

        // The click listener is set again on every bind, so a reused holder always reports the
        // model it currently shows.
        viewHolder.itemView.setOnClickListener {
            onFilterClick(this, it)
        }
    }

    /**
     * The model of the given item is handed to that item's presenter.
     */
    private fun onFilterClick(item: ParentFilterItem, it: View) {
        item.presenter.onFilterSelected(item.model)
    }

    /**
     * The holder keeps only the inflated root. Every child is looked up with findViewById on each
     * bind.
     */
    class FilterViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
