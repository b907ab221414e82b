package com.belvorix.hive.app.onboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.mvp.scene.LanguageCardPresenter
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R

/**
 * One row of the language sheet: the language name with a radio button that is checked when the
 * row's index is the highlighted one. A tap reports the row's index to the presenter.
 */
class LanguageItem(
    language: String,
    presenter: LanguageCardPresenter,
    private val id: Int,
    private val selectedIdIndex: Int
) : CardItem<String, LanguageCardPresenter, LanguageItem.LanguageViewHolder>(language, presenter, CardType.LANGUAGE_CARD) {

    override fun createViewHolder(parent: ViewGroup): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_language_item, parent, false)
        return LanguageViewHolder(view)
    }

    override fun bindViewHolder(holder: LanguageViewHolder) {
        holder.languageName.text = model
        // Exactly the row whose index equals selectedIdIndex is checked. If it matches no row,
        // none is checked.
        holder.languageRadio.isChecked = id == selectedIdIndex
        // Listeners are set on every bind so a recycled row reports the index it shows now.
        holder.itemView.setOnClickListener { presenter.onLanguageSelected(id) }
        // The radio button takes its own taps. Without this listener, tapping it would check it
        // without telling the presenter.
        holder.languageRadio.setOnClickListener { presenter.onLanguageSelected(id) }
    }

    /**
     * Views are looked up once per holder, not on every bind.
     */
    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val languageName: TextView = view.findViewById(R.id.languageName)
        val languageRadio: RadioButton = view.findViewById(R.id.languageRadio)
    }
}
