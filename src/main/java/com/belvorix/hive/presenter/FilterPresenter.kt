/*
 * Drives a filter bottom sheet for one filter group, or for a clear-all sheet covering every
 * group. restoreState must run before bindScene: it fills the lateinit fields from JSON strings
 * stored under the keys that createArgs writes. Child clicks toggle selections in place on
 * currentfilter and re-render the sheet. Apply hands the result to JobFilterManager, logs an
 * analytics event and tells the scene that filters were applied.
 */
package com.belvorix.hive.presenter

import android.os.Bundle
import com.google.gson.Gson
import com.belvorix.hive.analytics.AnalyticsManager
import com.belvorix.hive.analytics.JobFilterManager
import com.belvorix.hive.core.uimodel.FilterChild
import com.belvorix.hive.core.uimodel.FilterParent
import com.belvorix.hive.core.uimodel.FilterType2
import com.belvorix.hive.mvp.view.FilterItemPresenter
import com.belvorix.hive.mvp.view.FilterSheetPresenter
import com.belvorix.hive.mvp.view.FilterSheetView
import com.belvorix.hive.base.BasePresenter
import java.util.Locale

class FilterPresenter(
    private val filterManager: JobFilterManager,
    private val gson: Gson,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<FilterSheetView>(), FilterSheetPresenter {

    companion object {
        /**
         * The key strings here must match the ones restoreState reads.
         */
        fun createArgs(singleFilter: String?, allFilters: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("SINGLE_FILTER", singleFilter)
            bundle.putString("ALL_FILTER", allFilters)
            return bundle
        }
    }

    /**
     * Both fields are filled only when their key is present, so reading either one after an absent
     * key throws UninitializedPropertyAccessException.
     */
    private lateinit var allFilters: ArrayList<FilterParent>
    private lateinit var currentfilter: FilterParent

    /* Method to handle the click */
    private val filterCallback = object : FilterItemPresenter {
        override fun onParentFilterSelected(filterParent: FilterParent) {
        }

        // Clicking a selected child deselects it. In a single-select group, the other children are
        // cleared: with A selected, clicking B leaves only B selected. In a multi-select group,
        // the other children are left as they are.
        override fun onChildFilterSelected(filterChild: FilterChild) {
            currentfilter.filters?.forEach {
                if (it.type == filterChild.type) {
                    it.isSelected = !it.isSelected

                } else if (!currentfilter.isMultiSelect) {
                    it.isSelected = false
                }
            }
            scene?.showFilter(currentfilter, this)
        }

        // The filter cards report clicks under these names.
        override fun onParentSelected(filterParent: FilterParent) {
            onParentFilterSelected(filterParent)
        }

        override fun onChildSelected(filterChild: FilterChild) {
            onChildFilterSelected(filterChild)
        }
    }

    override fun restoreState(bundle: Bundle) {
        bundle.getString("SINGLE_FILTER")?.let {
            currentfilter = gson.fromJson<FilterParent>(it, FilterParent::class.java)
        }

        bundle.getString("ALL_FILTER")?.let {
            allFilters = ArrayList()
            val filters = gson.fromJson(it, Array<FilterParent>::class.java)
            allFilters.addAll(filters)
        }
    }

    override fun onApplyClicked() {
        val CLEAR_ALL = FilterType2.CLEAR_ALL.name.lowercase(Locale.ROOT)
        // In the clear-all sheet the whole allFilters list, as edited in place, becomes the
        // manager's parent filters. Other sheets apply only the one group.
        if (currentfilter.type == CLEAR_ALL) {
            filterManager.setParentFilters(allFilters)
        } else {
            filterManager.selectFilter(currentfilter)
            val SORT = FilterType2.SORT.name.lowercase(Locale.ROOT)
            if (currentfilter.type == SORT) {
                analyticsManager.logEvent("sort_change_applied")
            } else {
                analyticsManager.logEvent("filter_applied")
            }
        }
        // An empty bundle is passed, so the scene gets no filter data from here.
        scene?.onFiltersApplied(Bundle())
    }

    override fun onApply() {
        onApplyClicked()
    }

    // In one group's sheet Clear deselects that group's options; in the clear-all sheet,
    // applyFilters below deselects every filter.
    override fun onClearFilters() {
        if (currentfilter.type == FilterType2.CLEAR_ALL.name.lowercase(Locale.ROOT)) {
            applyFilters()
        } else {
            currentfilter.filters?.forEach { it.isSelected = false }
            scene?.showFilter(currentfilter, filterCallback)
        }
    }

    override fun applyFilters() {
        // Resets every group in place: selectedCount goes to 0 and each child is deselected.
        allFilters.listIterator().apply {
            while (hasNext()) {
                val filter = next()
                filter.selectedCount = 0
                filter.filters = filter.filters?.map {
                    it.isSelected = false;
                    it
                } as ArrayList<FilterChild>?
                set(filter)
            }
        }
        // Every selectedCount was reset to 0 just above, so this sum is 0.
        var count = 0
        allFilters.forEach {
            count += it.selectedCount
        }
        /* Removing the CLEAR_ALL item from allFilter array */
        val filterList = ArrayList<FilterParent>()
        val CLEAR_ALL = FilterType2.CLEAR_ALL.name.lowercase(Locale.getDefault())
        // Unlike bindScene, this list keeps the sort group and drops only the clear-all item.
        for (parentFilter in allFilters) {
            if (parentFilter.type != CLEAR_ALL) {
                filterList.add(parentFilter)
            }
        }
        scene?.showAllFilters(count, filterList, filterCallback)
    }

    override fun bindScene(scene: FilterSheetView) {
        super.bindScene(scene)
        // Example: sort (1 selected), location (2) and pay (1) give a count of 3 and a list of
        // location and pay. The sort count is skipped, but the clear-all item's own count is still
        // added.
        if (currentfilter.type == FilterType2.CLEAR_ALL.name.lowercase(Locale.getDefault())) {
            /* For CLEAR ALL, every filter except sort and clear-all itself is shown */
            val SORT = FilterType2.SORT.name.lowercase(Locale.getDefault())
            val CUSTOMERS = FilterType2.CLEAR_ALL.name.lowercase(Locale.getDefault())
            var count = 0
            for (parentFilter in allFilters) {
                if (parentFilter.type != SORT) {
                    count += parentFilter.selectedCount
                }
            }

            /* Removing the SORT and CLEAR_ALL items from allFilter array */
            val filterList = ArrayList<FilterParent>()
            for (parentFilter in allFilters) {
                if (parentFilter.type != SORT && parentFilter.type != CUSTOMERS) {
                    filterList.add(parentFilter)
                }
            }
            this.scene?.showAllFilters(count, filterList, filterCallback)
        } else {
            this.scene?.showFilter(currentfilter, filterCallback)
        }
    }
}
