/*
 * Shows a guideline set full-screen, one page and one translation at a time. The companion stores
 * presenter arguments and the guideline list on a new fragment, and onCreateView passes both to
 * the presenter. Each showGuideline call rebuilds the language popup, fills the title and HTML
 * instructions for the chosen language, refills the page-indicator cards and sets which navigation
 * buttons are enabled or visible. The chosen language is kept in settings, starts as the device
 * language and changes when a menu item is picked; dismissing the menu redraws the page in that
 * language.
 */
package com.belvorix.hive.app.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.Translation
import com.belvorix.hive.util.BaseFragment2
import com.belvorix.hive.util.cards.CardAdapter
import com.belvorix.hive.util.cards.CardItem
import com.belvorix.hive.mvp.view.GuidelinesPresenter
import com.belvorix.hive.mvp.view.GuidelinesView
import com.belvorix.hive.presenter.GuidelinePresenter
import com.hivereactnative.R
import java.util.Locale

class GuidelinesDialogFragment : BaseFragment2<GuidelinesView, GuidelinesPresenter>(), GuidelinesView {

    /**
     * Set only by create and not read back from arguments, so a fragment built another way leaves
     * it uninitialized and onCreateView skips loading.
     */
    lateinit var guidelines: List<Guideline<*>>
    /**
     * Replaced on every showGuideline by setupLanguageMenu and null before the first page is
     * shown.
     */
    private var languageMenu: PopupMenu? = null
    /**
     * Assigned in setupViews during onCreateView; showGuideline calls setCards on it, so it needs
     * the view to have been created first.
     */
    private lateinit var cardAdapter: CardAdapter

    companion object {
        fun create(guidelines: List<Guideline<*>>): GuidelinesDialogFragment {
            return create(guidelines, 1)
        }

        /**
         * currentPage is 1-based, as the other create passes 1 for the first page.
         */
        fun create(
            guidelines: List<Guideline<*>>,
            currentPage: Int,
        ): GuidelinesDialogFragment {
            val guidelinesDialogFragment = GuidelinesDialogFragment()
            guidelinesDialogFragment.arguments = GuidelinePresenter.Companion.createArguments(guidelines, currentPage)
            guidelinesDialogFragment.guidelines = guidelines

            return guidelinesDialogFragment
        }

        /** The task screens' name for create: opens the guidelines at the first page. */
        fun newInstance(guidelines: List<Guideline<*>>): GuidelinesDialogFragment = create(guidelines)

        /** The task screens' name for create: opens the guidelines at the given page. */
        fun newInstance(guidelines: List<Guideline<*>>, currentPage: Int): GuidelinesDialogFragment =
            create(guidelines, currentPage)
    }

    /**
     * The language in which the guidelines are shown: the device language until the user picks
     * another translation from the language menu.
     */
    private val settings = GuidelineSettings()

    private class GuidelineSettings {
        // Read once when the fragment is constructed, so a later change of device language does
        // not reach an open dialog.
        private var language: String = Locale.getDefault().language

        fun getLanguage(): String = language

        fun setLanguage(language: String) {
            this.language = language
        }
    }

    private fun getSettings(): GuidelineSettings = settings

    override val state: GuidelinesView
        get() = getSelf()

    override fun getSelf(): GuidelinesDialogFragment {
        return this
    }

    /**
     * Picks the translation whose language equals the chosen one ignoring case, keeping index 0
     * when none matches. Example: translations [en, de, fr] with chosen "DE" give index 1, so the
     * button shows the German display name and the WebView loads the German HTML. The language
     * button is hidden when fewer than two translations exist.
     */
    private fun updateInstructions(translations: List<Translation>) {
        var currentItemIndex = 0

        if (translations.size < 2) {
            view?.findViewById<TextView>(ResourceIds.languageButton)?.visibility = View.GONE
        } else {
            view?.findViewById<TextView>(ResourceIds.languageButton)?.visibility = View.VISIBLE
        }

        for (translation in translations)
            if (translation.language.equals(getSettings().getLanguage(), true))
                currentItemIndex = translations.indexOf(translation)

        // Only false for an empty list, since currentItemIndex is either 0 or an index found in
        // the list.
        if (translations.size > currentItemIndex) {
            view?.findViewById<TextView>(ResourceIds.languageButton)?.text =
                getLanguageDisplayName(translations[currentItemIndex].language)
            view?.findViewById<TextView>(ResourceIds.titleText)?.text = translations[currentItemIndex].title
            // A null instructions string leaves whatever the WebView showed before.
            translations[currentItemIndex].instructions?.let {
                view?.findViewById<WebView>(ResourceIds.instructionsWebView)?.loadDataWithBaseURL(
                    null,
                    it,
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
                )
            }
            // mark the current language as checked in the menu
            val item = languageMenu?.menu?.getItem(currentItemIndex)
            // Menu positions match translation indexes because setupLanguageMenu adds items in
            // list order.
            item?.isChecked = true
        } else { // no translation available
            view?.findViewById<TextView>(ResourceIds.languageButton)?.text = "GONE"
            view?.findViewById<TextView>(ResourceIds.titleText)?.text =
                "No Instructions"
            view?.findViewById<WebView>(ResourceIds.instructionsWebView)?.visibility = View.GONE
        }
    }


    /**
     * Builds a new popup anchored to the language button, with one item per translation. Picking
     * an item only stores the language; the dismiss listener redraws the page, and it runs after a
     * pick and also after closing without one, restoring the down arrow that the click handler
     * swapped for the up arrow. Does nothing when the view or the button is missing.
     */
    private fun setupLanguageMenu(v: View?, translations: List<Translation>) {
        //set custom popup menu of all available language
        v?.let { root ->
            if (root.findViewById<TextView>(ResourceIds.languageButton) != null) {

                languageMenu = PopupMenu(requireContext(), root.findViewById<TextView>(ResourceIds.languageButton))

                // add dynamic selection menu items
                for (translation in translations) {
                    val menuLanguageName = getLanguageDisplayName(translation.language)

                    languageMenu?.menu?.run {
                        // The item id is the translation's index from indexOf, so two equal
                        // translations share the id of the first.
                        add(Menu.NONE, translations.indexOf(translation), Menu.NONE, menuLanguageName)
                    }
                }

                // Each item id is compared with each translation's index to map a pick back to its
                // list entry; returning true reports the click as handled.
                languageMenu?.setOnMenuItemClickListener { item ->
                    for (translation in translations) {
                        if (item.itemId == translations.indexOf(translation)) {
                            getSettings().setLanguage(translation.language)
                            languageMenu?.menu?.getItem(0)?.isChecked = true // set checked flag to the first item
                            languageMenu?.menu
                        }
                    }
                    true
                }

                languageMenu?.setOnDismissListener {

                    // Sets the plain language name, which updateInstructions then overwrites with
                    // the matched translation's full display name.
                    root.findViewById<TextView>(ResourceIds.languageButton).text =
                        Locale(getSettings().getLanguage()).displayLanguage
                    updateInstructions(translations)

                    root.findViewById<TextView>(ResourceIds.languageButton)
                        .setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_down),
                            null
                        )
                }
            }
        }
    }

    /**
     * Turns a tag such as "en-us" into Locale("en", "US").displayName, e.g. "English (United
     * States)" under an English default locale; a key without a hyphen uses only the language
     * part. Anything after a second hyphen is ignored, and any exception is printed and yields an
     * empty string.
     */
    fun getLanguageDisplayName(key: String): String {
        return try {
            if (key.split('-').size > 1) {
                Locale(
                    key.split('-')[0],
                    key.split('-')[1].uppercase(Locale.getDefault())
                ).displayName
            } else {
                Locale(key).displayName
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without the list the presenter is not asked to load anything.
        if (this::guidelines.isInitialized)
            presenter.loadGuidelines(arguments, guidelines)

        val view = inflater.inflate(R.layout.fragment_guidelines, container, false)
        setupViews(view)
        return view
    }

    /**
     * Next, accept and the next arrow all call onNextClicked, so accepting is handled as moving
     * on; close and the toolbar navigation icon call dismiss. The page indicator starts with an
     * empty card list that showGuideline fills.
     */
    private fun setupViews(view: View) {
        view.findViewById<TextView>(ResourceIds.nextButton).setOnClickListener { presenter.onNextClicked() }
        view.findViewById<TextView>(ResourceIds.acceptButton).setOnClickListener { presenter.onNextClicked() }
        view.findViewById<ImageView>(ResourceIds.nextArrow).setOnClickListener { presenter.onNextClicked() }
        view.findViewById<TextView>(ResourceIds.previousButton).setOnClickListener { presenter.onPreviousClicked() }
        view.findViewById<ImageView>(ResourceIds.previousArrow).setOnClickListener { presenter.onPreviousClicked() }
        view.findViewById<TextView>(ResourceIds.closeButton).setOnClickListener { dismiss() }
        view.findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener { dismiss() }
        view.findViewById<RecyclerView>(ResourceIds.pageIndicator).run {
            layoutManager = PageIndicatorLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
        cardAdapter = CardAdapter(ArrayList())
        view.findViewById<RecyclerView>(ResourceIds.pageIndicator).run {
            adapter = cardAdapter
        }
        view.findViewById<TextView>(ResourceIds.languageButton)
            .setCompoundDrawablesWithIntrinsicBounds(
                null, null, AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_menu_down
                ), null
            )
    }

    override fun onStart() {
        super.onStart()
        // A transparent background and a match-parent layout let the fragment's own layout cover
        // the whole screen.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
    }

    /**
     * The menu is rebuilt before updateInstructions so the check mark lands on the new popup.
     * Example: page 2 of 3 without enforceAccepted enables both arrows and hides accept and close;
     * page 3 of 3 disables the next arrow and shows close; with enforceAccepted, accept shows and
     * close stays hidden.
     */
    override fun showGuideline(
        guideline: Guideline<*>,
        currentPage: Int,
        totalPages: Int,
        enforceAccepted: Boolean,
    ) {

        setupLanguageMenu(view, guideline.translations)
        updateInstructions(guideline.translations)

        view?.findViewById<TextView>(ResourceIds.languageButton)?.also {
            it.setOnClickListener {
                view?.findViewById<TextView>(ResourceIds.languageButton)
                    ?.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        AppCompatResources.getDrawable(requireContext(),
                            R.drawable.ic_menu_up),
                        null
                    )

                // menu popups
                languageMenu?.show()
            }
        }

        cardAdapter.setCards(mutableListOf<CardItem<*, *, *>>().apply {
            // One indicator card per page, numbered from 1, each given the width the presenter
            // reports.
            for (i in 1..totalPages) add(GuidelinePageAdapter(i, presenter.getCardWidth()))
        })

        view?.findViewById<TextView>(ResourceIds.previousButton)?.isEnabled = totalPages != 1 && currentPage > 1
        view?.findViewById<ImageView>(ResourceIds.previousArrow)?.isEnabled = totalPages != 1 && currentPage > 1
        view?.findViewById<ImageView>(ResourceIds.nextArrow)?.isEnabled = totalPages != 1 && currentPage < totalPages
        view?.findViewById<TextView>(ResourceIds.acceptButton)?.visibility = if (enforceAccepted) View.VISIBLE else View.INVISIBLE

        // hide the close button while the accept button is shown or more pages follow
        val isCompleteButtonVisible = view?.findViewById<TextView>(ResourceIds.acceptButton)?.let {
            it.visibility == View.VISIBLE
        } ?: run {
            false
        }

        // Close is visible only on the last or only page, and only while accept is hidden.
        view?.findViewById<TextView>(ResourceIds.closeButton)?.visibility = if (isCompleteButtonVisible) View.INVISIBLE else {
            if (totalPages == 1 || currentPage >= totalPages)
                View.VISIBLE
            else
                View.INVISIBLE
        }

        // Scrolls to adapter position currentPage, the card after the current one since card 1
        // sits at position 0, offset by two thirds of the indicator width; e.g. page 3 with a
        // 900px indicator puts position 3 at 600px from the start. Page 1 is not scrolled.
        if (currentPage > 1) {
            // scroll the page indicator to the current page
            (view?.findViewById<RecyclerView>(ResourceIds.pageIndicator)?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                currentPage, view?.findViewById<RecyclerView>(ResourceIds.pageIndicator)?.width!!.times(2).div(3)
            )
        }

    }

    override fun close() {
        dismiss()
    }

    override fun getCardWidth(): Int? {
        // Null before the view exists and 0 before the indicator has been laid out.
        return view?.findViewById<RecyclerView>(ResourceIds.pageIndicator)?.width
    }

    /** The presenter's name for getCardWidth: the width of the page indicator. */
    override fun getPagerSize(): Int? = getCardWidth()

    /** The presenter's name for close. */
    override fun finish() = close()

    /** The contract's first name for showGuideline. */
    override fun updateItem(guideline: Guideline<*>, i: Int, i2: Int, z: Boolean) = showGuideline(guideline, i, i2, z)

    /** The page shown now (1-based). */
    override fun getCurrentPosition(): Int? = presenter.getPageSource().getCurrentPage()

    /** Shows the current page again, with its page indicator. */
    override fun loadCarousel() = presenter.getPageSource().onPageSelected(presenter.getPageSource().getCurrentPage())
}
