/*
 * Shows the app's languages as a list of cards inside a bottom sheet and passes the user's choice
 * to the presenter. onCreateView inflates the layout and attaches an empty CardAdapter, and the
 * list is filled only when populateLanguages or openChildScene runs, so those calls must come
 * after the view exists. Done asks the presenter to apply the language. onLanguageChanged closes
 * the sheet and recreates the host activity, and onResume forces the sheet fully open each time it
 * becomes visible.
 */
package com.belvorix.hive.app.onboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.util.BaseFragment
import com.belvorix.hive.util.cards.CardAdapter
import com.belvorix.hive.util.cards.CardItem
import com.belvorix.hive.mvp.scene.ChooseLanguagePresenter
import com.belvorix.hive.mvp.scene.ChooseLanguageView
import com.belvorix.hive.mvp.scene.LanguageCardPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hivereactnative.R

class ChooseLanguageFragment : BaseFragment<ChooseLanguageView, ChooseLanguagePresenter>(), ChooseLanguageView {

    private lateinit var languageAdapter: CardAdapter

    private fun setupViews(view: View) {

        // Starts empty; populateLanguages later replaces its items with the real list.
        languageAdapter = CardAdapter(ArrayList())
        val languages = view.findViewById<RecyclerView>(ResourceIds.languageList)
        languages.adapter = languageAdapter

        view.findViewById<AppCompatImageView>(ResourceIds.closeButton).setOnClickListener { dismiss() }
        view.findViewById<AppCompatTextView>(ResourceIds.doneButton).setOnClickListener { presenter.applyLanguage() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_choose_language, container, false)
        setupViews(view)
        return view
    }

    override fun getChooserView(): ChooseLanguageFragment {
        return this
    }

    /**
     * Builds one LanguageItem per entry of the Languages string array, using the entry's array
     * index as its id and giving every item the same selectedIdIndex. For example, three entries
     * with selectedIdIndex 1 give ids 0, 1 and 2, each told that 1 is selected. onCreateView must
     * have run first, or reading the lateinit adapter throws.
     */
    override fun populateLanguages(selectedIdIndex: Int, presenter: LanguageCardPresenter) {
        val languages = ArrayList<CardItem<*, *, *>>()
        val languageArray = resources.getStringArray(R.array.Languages)

        languageArray.forEachIndexed { id, language ->
            languages.add(LanguageItem(language,presenter, id, selectedIdIndex))
        }

        languageAdapter.setItems(languages)
    }

    override fun onResume() {
        super.onResume()
        // Show the bottom sheet fully expanded
        try {
            // The sheet container is the parent of this fragment's view. BottomSheetBehavior.from
            // throws if that parent has no BottomSheetBehavior, and the catch turns that into a
            // logged stack trace instead of a crash.
            val parent = requireView().parent as View
            val bottomSheetBehavior = BottomSheetBehavior.from(parent)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLanguageChanged() {
        dismiss()
        // Recreating the activity makes it rebuild its views and reload its resources.
        requireActivity().recreate()
    }

    companion object {
        fun newInstance(): ChooseLanguageFragment {
            return ChooseLanguageFragment()
        }
    }

    override fun getState(): ChooseLanguageView = this

    // ChooseLanguageView's other names: closing the sheet, and listing the languages.
    override fun closeScene() {
        dismiss()
    }

    override fun openChildScene(id: Int, presenter: LanguageCardPresenter) {
        populateLanguages(id, presenter)
    }
}
