package com.belvorix.hive.app.onboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.core.uimodel.SignupFind
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.mvp.scene.FindCardPresenter
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R

/**
 * One "how did you find us" option: its label with a check box showing whether it is selected. A
 * tap hands the option to the presenter, which toggles it and redraws the list.
 */
class FindCardItem(
    find: SignupFind,
    presenter: FindCardPresenter
) : CardItem<SignupFind, FindCardPresenter, FindCardItem.FindViewHolder>(find, presenter, CardType.SIGNUP_FIND_CARD) {

    override fun createViewHolder(parent: ViewGroup): FindViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_find_item, parent, false)
        return FindViewHolder(view)
    }

    override fun bindViewHolder(holder: FindViewHolder) {
        holder.findText.text = model.value
        // Taken from the model on every bind, so a recycled row never keeps the previous option's
        // check.
        holder.findCheck.isChecked = model.isSelected
        // Listeners are set on every bind so a recycled row reports the option it shows now.
        holder.itemView.setOnClickListener { presenter.onItemClicked(model) }
        // The check box takes its own taps, so it needs the same listener. Its own toggle is then
        // replaced when the presenter redraws the list.
        holder.findCheck.setOnClickListener { presenter.onItemClicked(model) }
    }

    /**
     * Views are looked up once per holder, not on every bind.
     */
    class FindViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val findText: TextView = view.findViewById(R.id.findText)
        val findCheck: CheckBox = view.findViewById(R.id.findCheck)
    }
}
