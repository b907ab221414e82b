/*
 * Holds an in-memory list of parent filters, each with child options, decoded from JSON in a
 * Bundle, and lets the user toggle them before handing the list to JobFilterManager. restoreState
 * fills allFilters, and attachScene shows them with filterListener. Each click handler changes the
 * shared list in place and then redraws it. applyFilters passes the list on and closes the scene,
 * while clearAll resets every count and selection. Entries whose type is the lowercased CLEAR_ALL
 * name stay in allFilters but are filtered out of every list shown.
 */
package com.belvorix.hive.presenter

import android.os.Bundle
import com.belvorix.hive.analytics.JobFilterManager
import com.belvorix.hive.core.uimodel.FilterChild
import com.belvorix.hive.core.uimodel.FilterParent
import com.belvorix.hive.core.uimodel.FilterType2
import com.belvorix.hive.mvp.view.FilterItemPresenter
import com.belvorix.hive.mvp.view.OnboardingView as JobFilterContract
import com.belvorix.hive.mvp.view.FilterSelectionPresenter as JobFilterView
import com.belvorix.hive.base.BasePresenter
import com.google.gson.Gson
import java.util.Locale

class JobFilterPresenter constructor(
        private val filterManager: JobFilterManager,
        private val gson: Gson)
    :BasePresenter<JobFilterView>(), JobFilterContract {
    companion object JobFilterArgs {

        /**
         * The string should be a JSON array of FilterParent, because restoreState decodes it with
         * Gson under this same key.
         */
        fun create(data: String): Bundle {
            val bundle = Bundle()
            bundle.putString("FILTER_DATA", data)

            return bundle
        }
    }

    private var allFilters: ArrayList<FilterParent> = ArrayList()

    private val filterListener = object :FilterItemPresenter {

        override fun onParentFilterClicked(parentFilter: FilterParent) {
            // single-choice filters toggle their count between 0 and 1
            val filtersI = allFilters.listIterator()
            // Only list entries of the three single-choice types are checked. When the clicked
            // parent has that same type, its count is flipped and it is written over the current
            // entry.
            while (filtersI.hasNext()){
                val filter = filtersI.next()
                when(filter.type){
                    FilterType2.SAVED_JOB.name.lowercase(Locale.getDefault()) -> {
                        when(parentFilter.type){
                            FilterType2.SAVED_JOB.name.lowercase(Locale.getDefault()) -> {
                                // Flips between 0 and 1: a count of 0 gives 1 - 0 = 1, and a count
                                // of 1 gives 0.
                                parentFilter.selectedCount = (1 - parentFilter.selectedCount)
                                filtersI.set(parentFilter)
                            }
                        }
                    }
                    FilterType2.QUALIFIED_JOB.name.lowercase(Locale.ROOT) -> {
                        when(parentFilter.type){
                            FilterType2.QUALIFIED_JOB.name.lowercase(Locale.ROOT) -> {
                                parentFilter.selectedCount = (1 - parentFilter.selectedCount )
                                filtersI.set(parentFilter)
                            }
                        }
                    }
                    FilterType2.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT) -> {
                        when(parentFilter.type){
                            FilterType2.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT) -> {
                                parentFilter.selectedCount = (1 - parentFilter.selectedCount)
                                filtersI.set(parentFilter)
                            }
                        }
                    }
                }
            }

            // Passes the listener itself so later clicks come back here.
            scene?.showFilters(ArrayList(allFilters.filter { it.type != FilterType2.CLEAR_ALL.name.lowercase(Locale.getDefault()) }), this)
        }
        override fun onChildFilterClicked(childFilter: FilterChild) {
            val filterParentI = allFilters.listIterator()

            // The label lets the search stop at the first parent whose type equals the child's
            // parentType, after its children have been updated.
            find@ while (filterParentI.hasNext()){
                val parent = filterParentI.next()
                if (parent.type == childFilter.parentType) {
                    val multiSelect = parent.multiSelect
                    val filtersI = parent.filters?.listIterator()

                    if (filtersI != null) {
                        while (filtersI.hasNext()){
                            val filter = filtersI.next()
                            if (filter.type == childFilter.type){
                                // For a single-choice parent, the count becomes 0 when the clicked
                                // child was selected and 1 otherwise. The else branch below clears
                                // every other child of that parent.
                                if (!multiSelect) {
                                    if (childFilter.selected) {
                                        parent.selectedCount = 0
                                    } else {
                                        parent.selectedCount = 1
                                    }
                                } else  {
                                    if (childFilter.selected) {
                                        // For a multi-select parent the count is floored at 0; for
                                        // example, a count of 2 with a selected child clicked
                                        // gives 1.
                                        parent.selectedCount = maxOf(0, parent.selectedCount - 1)
                                    } else {
                                        parent.selectedCount += 1
                                    }
                                }
                                // Toggles the stored child. The count decision above reads the
                                // selected flag of the passed childFilter instead.
                                filter.selected = !filter.selected

                            } else {
                                if (!multiSelect)
                                    filter.selected = false
                            }
                        }
                    }
                    break@find
                }
            }

            scene?.showFilters(ArrayList(allFilters.filter { it.type != FilterType2.CLEAR_ALL.name.lowercase(Locale.getDefault())}), this)
        }

        // The filter cards report clicks under these names.
        override fun onParentSelected(filterParent: FilterParent) {
            onParentFilterClicked(filterParent)
        }

        override fun onChildSelected(filterChild: FilterChild) {
            onChildFilterClicked(filterChild)
        }

    }

    override fun applyFilters() {
        // Hands over the presenter's own list instance, including the hidden CLEAR_ALL entries.
        filterManager.setParentFilters(allFilters)
        scene?.close()
    }

    // The screen's apply button calls showIntro and its clear button showNext.
    override fun showIntro() {
        applyFilters()
    }

    override fun showNext() {
        clearAll()
    }

    override fun clearAll() {

        val filtersI = allFilters.listIterator()

        while (filtersI.hasNext()){
            val filter: FilterParent = filtersI.next()
            filter.selectedCount = 0
            // map builds a new list holding the same child objects, each with selected cleared,
            // and that list is assigned back to the parent.
            val childFilters = filter.filters?.map {
                it.selected = false
                it
            }
            filter.filters = childFilters
            filtersI.set(filter)
        }

        scene?.showFilters(ArrayList(allFilters.filter { it.type != FilterType2.CLEAR_ALL.name.lowercase(Locale.getDefault()) }), filterListener)

    }

    override fun restoreState(bundle: Bundle) {
        // A missing key leaves allFilters as it was.
        val type = bundle.getString("FILTER_DATA")
        if (type != null) {
            val filters = gson.fromJson(type, Array<FilterParent>::class.java)
            // Appends the decoded entries to any already held; it does not replace them.
            allFilters.addAll(filters)
        }

    }

    override fun attachScene(scene: JobFilterView) {
        super.attachScene(scene)
        this.scene?.showFilters(ArrayList(allFilters.filter { it.type != FilterType2.CLEAR_ALL.name.lowercase(Locale.getDefault()) }), filterListener)
    }
}
