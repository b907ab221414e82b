/*
 * Binds one filter group to a summary row in a card list, showing the group name and then the
 * selected child values, an icon or the "all" label. A tap on the row is forwarded to the
 * FilterItemPresenter. Which of the three layouts appears depends on selectedCount and on whether
 * the group type is one of three enum names that show an icon instead of text.
 */
package com.belvorix.hive.app.home

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.core.uimodel.FilterParent
import com.belvorix.hive.core.uimodel.FilterType2 as FilterType
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.mvp.view.FilterItemPresenter
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R
import java.util.Locale

class FilterParentCard(cardData: FilterParent, presenter: FilterItemPresenter) : CardItem<FilterParent, FilterItemPresenter, FilterParentCard.FilterCardViewHolder>(cardData, presenter, CardType.CHILD_FILTER) {

    /**
     * The row is inflated with attachToRoot false because the RecyclerView attaches it itself.
     */
    override fun createViewHolder(parent: ViewGroup): FilterCardViewHolder = FilterCardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.card_summary_filter, parent, false))

    /**
     * Every branch sets both the value text visibility and the icon visibility, because a recycled
     * holder keeps whatever the previous card left there.
     */
    override fun bindViewHolder(viewHolder: FilterCardViewHolder) {

        val context = viewHolder.itemView.context
        viewHolder.getView().findViewById<AppCompatTextView>(ResourceIds.textFilterName).text = model.localizedValue
        // A tap on the row reports its group to the presenter the card was given.
        viewHolder.itemView.setOnClickListener { presenter.onParentSelected(model) }



        // Types are compared with lowercased enum names, so model.type must hold that lowercase
        // form.
        when (model.selectedCount > 0
                && model.type != FilterType.SAVED_JOB.name.lowercase(Locale.getDefault())
                && model.type != FilterType.QUALIFIED_JOB.name.lowercase(Locale.ROOT)
                && model.type != FilterType.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT)) {
            true -> {
                // The text is built from children with isSelected, not from selectedCount. A
                // positive count with no selected children therefore gives an empty string, and
                // null filters leave the text null. For selected children "Red" and "Blue",
                // joinToString's default separator gives "Red, Blue".
                val child = model.filters?.filter { it.isSelected }
                val cText = child?.joinToString(transform = { it.localizedValue })


                viewHolder.getView().findViewById<AppCompatTextView>(ResourceIds.textFilterValue).text = cText
                viewHolder.getView().findViewById<AppCompatTextView>(ResourceIds.textFilterValue).visibility = VISIBLE
                viewHolder.getView().findViewById<AppCompatImageView>(ResourceIds.imageFilterIcon).visibility = GONE
            }
            false -> {
                // This branch is reached when nothing is selected or when the type is one of the
                // icon-only types.
                when (model.type == FilterType.SAVED_JOB.name.lowercase(Locale.getDefault())
                        || model.type == FilterType.QUALIFIED_JOB.name.lowercase(Locale.ROOT)
                        || model.type == FilterType.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT)) {
                    true -> {
                        // These filter types show only the icon, and only while something is selected
                        viewHolder.getView().findViewById<AppCompatImageView>(ResourceIds.imageFilterIcon).visibility = if (model.selectedCount > 0) VISIBLE else GONE
                        viewHolder.getView().findViewById<AppCompatTextView>(ResourceIds.textFilterValue).visibility = GONE
                    }
                    false -> {
                        // Any other type with a selectedCount of zero or less shows the "all"
                        // string resource.
                        viewHolder.getView().findViewById<AppCompatTextView>(ResourceIds.textFilterValue).text = context.getString(R.string.all)
                        viewHolder.getView().findViewById<AppCompatTextView>(ResourceIds.textFilterValue).visibility = VISIBLE
                        viewHolder.getView().findViewById<AppCompatImageView>(ResourceIds.imageFilterIcon).visibility = GONE
                    }
                }
            }
        }

    }

    class FilterCardViewHolder internal constructor(private val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Returns the inflated root, which is the same view as itemView.
         */
        fun getView(): View {
            return view
        }
    }
}
