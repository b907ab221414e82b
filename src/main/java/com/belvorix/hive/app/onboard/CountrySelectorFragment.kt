/*
 * A full-screen dialog that lists countries as cards, narrows the list as the user types, and
 * passes the presenter's selected country back when Next is pressed. newInstance stores the
 * presenter-built arguments. onCreateView builds the views and then hands those arguments to
 * presenter.readArguments. The CountryPickerView methods turn a CodeName list into cards, redraw
 * the rows or show a toast. The Next button sends presenter.selectedCountry to whichever of the
 * activity or parent fragment implements CountrySelectorListener, then closes the dialog.
 */
package com.belvorix.hive.app.onboard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.account.presenter.CountryPickerPresenter
import com.belvorix.hive.app.home.CardPresenter
import com.belvorix.hive.app.home.CountryCardItem
import com.belvorix.hive.mvp.scene.CountryPickerListener
import com.belvorix.hive.mvp.scene.CountryPickerView
import com.belvorix.hive.core.uimodel.CodeName
import com.belvorix.hive.util.BaseFragment2
import com.belvorix.hive.util.cards.CardAdapter
import com.belvorix.hive.util.cards.CardItem
import com.hivereactnative.R

class CountrySelectorFragment :
    BaseFragment2<CountryPickerView, CountryPickerListener>(),
    CountryPickerView {

    /**
     * Set only in setupViews, so any view method that reaches it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardAdapter: CardAdapter

    /**
     * The activity is checked first, so if both the activity and the parent fragment implement the
     * listener, only the activity is told. If neither does, no selection is delivered, but the
     * dialog still closes, because dismiss runs on every path.
     */
    private fun onNextClicked(fragment: CountrySelectorFragment, view: View) {
        if (activity is CountrySelectorListener) {
            val listener = (activity as CountrySelectorListener)
            listener.onCountrySelected(presenter.selectedCountry)
        } else if (parentFragment is CountrySelectorListener) {
            val listener = (parentFragment as CountrySelectorListener)
            listener.onCountrySelected(presenter.selectedCountry)
        }
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_country_selector, container, false)
        setupViews(view)
        // setupViews runs first, so cardAdapter already exists if readArguments leads to a
        // showCountries call. arguments!! throws if the fragment was created without arguments,
        // that is, other than through newInstance.
        presenter.readArguments(arguments!!)
        return view
    }

    // region view methods

    override fun notifyAdapterChanged() {
        cardAdapter.notifyDataSetChanged();
    }

    override fun onStart() {
        super.onStart();
        val window = dialog?.window;
        // Sizing the window after super.onStart makes the dialog fill the screen. window!! throws
        // when the fragment is not shown as a dialog, because dialog is then null.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun showRegistrationNotSupported() {
        Toast.makeText(activity, getString(R.string.registration_not_supported), Toast.LENGTH_SHORT).show()
    }

    override fun showCountries(
        countryList: List<CodeName>,
        cardPresenter: CardPresenter,
    ) {
        // Each CodeName becomes one CountryCardItem that shares the same cardPresenter, so three
        // countries give three cards. An empty list replaces the adapter's cards with none.
        val cardList = arrayListOf<CardItem<*, *, *>>()
        countryList.forEach {
            cardList.add(CountryCardItem(it, cardPresenter))
        }
        cardAdapter.setCards(cardList)
    }

    // endregion

    // region initialisation methods

    private fun setupViews(view: View) {
        val btnNext = view.findViewById<View>(ResourceIds.btnNext) as Button
        btnNext.setOnClickListener {
            onNextClicked(this, it)
        }

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        val cardsRvList = view.findViewById<RecyclerView>(ResourceIds.rvCountries)
        cardsRvList.layoutManager = layoutManager

        // The adapter starts empty and is filled only through showCountries.
        cardAdapter = CardAdapter(arrayListOf())
        val cardsRecyclerView = view.findViewById<RecyclerView>(ResourceIds.rvCountries)
        cardsRecyclerView.adapter = cardAdapter

        val etSearch = view.findViewById<EditText>(ResourceIds.etSearch)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The whole current text is sent on every edit, so typing "de" calls
            // filterCountries("d") and then filterCountries("de").
            override fun afterTextChanged(s: Editable) {
                presenter.filterCountries(s.toString())
            }
        })
    }

    // endregion

    override fun asCountrySelectorView(): CountrySelectorFragment = this

    // region companion

    companion object {
        /**
         * defaultSelected may be null. The arguments built here are the ones onCreateView requires
         * through arguments!!.
         */
        fun newInstance(defaultSelected: CodeName?): CountrySelectorFragment {
            val instance = CountrySelectorFragment()
            instance.arguments = CountryPickerPresenter.createArguments(defaultSelected)
            return instance
        }
    }

    // endregion

    override val state: CountryPickerView
        get() = this

    // CountryPickerView's other names: the list, a redraw of its rows, and the notice.
    override fun showItems(items: List<CodeName>, presenter: CardPresenter) {
        showCountries(items, presenter)
    }

    override fun refreshFeed() {
        notifyAdapterChanged()
    }

    /**
     * An empty feed is shown as the registration-not-supported toast, not as an empty list.
     */
    override fun showEmptyFeed() {
        showRegistrationNotSupported()
    }
}

/**
 * The sign-up form's name for the country picker.
 */
typealias ChooseCountryFragment = CountrySelectorFragment
