/*
 * Shows job filters in a bottom sheet driven by a FilterSheetPresenter. The fragment wires its
 * buttons to the presenter and renders whatever the presenter pushes back through showFilters or
 * showFilter. Both render paths replace the whole card list in one shared CardAdapter, so the
 * top-level list of FilterParent cards and a single parent's FilterChildCard entries take turns in
 * the same RecyclerView. Apply ends in onResult, which hands the result bundle to the parent
 * fragment manager under the key "FILTER" and closes the sheet.
 */
package com.belvorix.hive.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.core.uimodel.FilterParent
import com.belvorix.hive.presenter.FilterPresenter
import com.belvorix.hive.mvp.view.FilterItemPresenter
import com.belvorix.hive.mvp.view.FilterSheetPresenter
import com.belvorix.hive.mvp.view.FilterSheetView
import com.belvorix.hive.app.onboard.setFragmentResult
import com.belvorix.hive.util.BaseFragment
import com.belvorix.hive.util.cards.CardAdapter
import com.belvorix.hive.util.cards.CardItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hivereactnative.R

class FilterSheetFragment : BaseFragment<FilterSheetView, FilterSheetPresenter>(),
    FilterSheetView {

    /**
     * Lateinit and assigned in setupViews, so setupViews must run before any showFilters or
     * showFilter call, or those calls throw.
     */
    private lateinit var filtersAdapter: CardAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_filter_jobs, container, false)
        // Runs before presenter.initialize so that the adapter and click listeners exist before
        // the presenter starts working with the arguments that newInstance created.
        setupViews(rootView)
        presenter.initialize(requireArguments())
        return rootView
    }

    private fun setupViews(rootView: View) {
        filtersAdapter = CardAdapter(mutableListOf())
        rootView.findViewById<RecyclerView>(ResourceIds.filters_recycler).run {
            adapter = filtersAdapter
        }

        rootView.findViewById<AppCompatImageView>(ResourceIds.back_Btn).setOnClickListener {
            dismiss()
        }

        rootView.findViewById<AppCompatTextView>(ResourceIds.clear).setOnClickListener {
            presenter.clearFilters()
        }

        rootView.findViewById<AppCompatTextView>(ResourceIds.applyFilter).setOnClickListener {
            presenter.onApply()
        }
    }

    override fun onResult(result: Bundle) {
        // Listeners registered on parentFragmentManager for "FILTER" receive the bundle, and
        // dismiss follows so the sheet closes after delivery.
        parentFragmentManager.setFragmentResult("FILTER", result)
        this.dismiss()
    }

    override fun showFilters(
        count: Int,
        allFilters: MutableList<FilterParent>,
        filterItemCardPresenter: FilterItemPresenter
    ) {
        // In the top-level view the apply button is shown, the back button is hidden, and the
        // header shows the count formatted through R.string.filter_count.
        requireView().findViewById<AppCompatTextView>(ResourceIds.applyFilter).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(ResourceIds.back_Btn).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(ResourceIds.filter_Count).text = getString(R.string.filter_count, count)

        // Builds one FilterParentCard per parent, all sharing the same FilterItemPresenter;
        // setCards then replaces the previous list.
        val list = mutableListOf<CardItem<*, *, *>>()
        for (filter in allFilters) {
            list.add(FilterParentCard(filter, filterItemCardPresenter))

        }
        filtersAdapter.setCards(list)
    }

    override fun showFilter(
        filterData: FilterParent,
        filterItemCardPresenter: FilterItemPresenter
    ) {
        // In the single-parent view the header shows the parent's localized name instead of the
        // count.
        requireView().findViewById<AppCompatTextView>(ResourceIds.filter_Count).text =
            filterData.localizedValue
        val list = mutableListOf<CardItem<*, *, *>>()
        // A null filters list leaves the list empty, so setCards clears the RecyclerView.
        filterData.filters?.forEach {
            list.add(FilterChildCard(it, filterItemCardPresenter))
        }
        filtersAdapter.setCards(list)
    }

    override fun getSelf(): FilterSheetFragment = this

    // BaseFragment attaches the presenter to this sheet.
    override fun getState(): FilterSheetView = this

    // The sheet's state lives in its presenter.
    override fun restoreState(bundle: Bundle) = presenter.initialize(bundle)

    override fun onStart() {
        super.onStart()
        try {
            // The sheet container is the parent of this fragment's root view, and expanding it
            // opens the sheet at full height. Any failure, such as a parent without a
            // BottomSheetBehavior, is only printed, and the sheet keeps its default state.
            val behavior = BottomSheetBehavior.from(requireView().parent as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object FilterSheetFragmentFactory {

        /**
         * Both ids may be null. FilterPresenter.createArgs packs them into the arguments, which
         * onCreateView reads back through requireArguments.
         */
        fun newInstance(jobType: String?, clientId: String?): FilterSheetFragment {
            return FilterSheetFragment().apply {
                arguments =
                    FilterPresenter.createArgs(
                        jobType,
                        clientId
                    )
            }
        }
    }
}
