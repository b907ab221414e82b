/*
 * Keeps two lists of Job.DataClasses labels and pushes them to LabelsView: the full set in
 * boundingBoxItems, and a subset in hiddenItems, which getSelectedLabels reports as the selection.
 * State arrives through a Bundle from create or createEmpty, or through setLabels.
 * setSelectedLabels, filterLabels and clearHiddenLabels then work out what is shown. Several
 * contract methods only forward to these operations.
 */
package com.belvorix.hive.presenter

import android.os.Bundle
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.mvp.view.LabelsPresenter
import com.belvorix.hive.mvp.view.LabelsView
import com.belvorix.hive.base.BasePresenter

class LabelSelectionPresenter constructor()
    :BasePresenter<LabelsView>(), LabelsPresenter {

    companion object LabelArgs {
        private const val BOUNDING_BOX_KEY = "BOUNDING_BOX_LABEL"
        private const val HIDDEN_KEY = "HIDDEN_LABEL"

        fun getBoundingBoxKey(): String {
            return LabelArgs.BOUNDING_BOX_KEY
        }

        fun getHiddenKey(): String {
            return LabelArgs.HIDDEN_KEY
        }

        /**
         * Puts empty lists under both keys so the casts in restoreLabels find a value.
         */
        fun createEmpty(): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(getBoundingBoxKey(), ArrayList<Job.DataClasses>())
            bundle.putSerializable(getHiddenKey(), ArrayList<Job.DataClasses>())
            return bundle
        }

        fun create(boundingBoxLabels: ArrayList<Job.DataClasses>, hiddenLabels: ArrayList<Job.DataClasses>): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(getBoundingBoxKey(), boundingBoxLabels)
            bundle.putSerializable(getHiddenKey(), hiddenLabels)
            return bundle
        }

    }


    private var boundingBoxItems: ArrayList<Job.DataClasses> = ArrayList()
    private var hiddenItems: ArrayList<Job.DataClasses> = ArrayList()

    override fun restoreLabels(bundle : Bundle){
        boundingBoxItems.clear()
        hiddenItems.clear()
        // Clearing and refilling keeps the same list instances, so a list returned earlier by
        // getBoundingBoxLabels sees the new contents.
        boundingBoxItems.addAll(bundle.getSerializable(BOUNDING_BOX_KEY) as List<Job.DataClasses>)
        hiddenItems.addAll(bundle.getSerializable(HIDDEN_KEY) as List<Job.DataClasses>)
    }

    override fun restoreState(bundle: Bundle) {
        restoreLabels(bundle)
    }

    override fun setLabels(boundingBoxLabels: List<Job.DataClasses>, hiddenLabels: List<Job.DataClasses>) {
        boundingBoxItems.clear()
        hiddenItems.clear()

        boundingBoxItems.addAll(boundingBoxLabels)
        hiddenItems.addAll(hiddenLabels)

        scene?.showLabels(boundingBoxLabels, hiddenLabels)
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the presenter's state.
     */
    override fun getBoundingBoxLabels(): ArrayList<Job.DataClasses> = boundingBoxItems

    override fun setSelectedLabels(selectedLabels : List<Job.DataClasses>) {
        hiddenItems.clear()
        // intersect keeps only labels that are also in boundingBoxItems, in that list's order and
        // without duplicates, using equals; for example, selecting [B, X] against [A, B, C] gives
        // [B].
        hiddenItems.addAll(boundingBoxItems.intersect(selectedLabels))
        scene?.showHiddenLabels(hiddenItems)
    }

    override fun filterLabels(query: String) {
        // Matches substrings case-insensitively, so an empty query keeps every label. Only the
        // displayed list is narrowed, and boundingBoxItems is not changed.
        val filtered = boundingBoxItems.filterTo(ArrayList()) { it.localizedLabel!!.contains(query, ignoreCase = true) }
        scene?.showLabels(filtered, hiddenItems)
    }

    // The contract's other names for the operations above.
    override fun getSelectedJobs(): ArrayList<Job.DataClasses> = getBoundingBoxLabels()

    /** The selected labels are the hidden ones. */
    override fun getSelectedLabels(): List<Job.DataClasses> = hiddenItems

    override fun reload() {
        clearHiddenLabels()
    }

    override fun showJobChanges(list: List<Job.DataClasses>, list2: List<Job.DataClasses>) {
        setLabels(list, list2)
    }

    override fun showJobs(list: List<Job.DataClasses>) {
        setSelectedLabels(list)
    }

    override fun showSuggestedJobs(list: List<Job.DataClasses>) {
        showHiddenLabels(list)
    }

    override fun showTitle(str: String) {
        filterLabels(str)
    }

    override fun attachScene(scene: LabelsView) {
        super.attachScene(scene)
        // Uses the parameter rather than the nullable scene field.
        scene.showLabels(boundingBoxItems, hiddenItems)
    }

    override fun clearHiddenLabels(){
        hiddenItems.clear()
        scene?.showLabels(boundingBoxItems, hiddenItems)
    }

    /**
     * Shows the given list without storing it, so hiddenItems and getSelectedLabels are
     * unaffected.
     */
    override fun showHiddenLabels(hiddenLabels: List<Job.DataClasses>){
        scene?.showLabels(boundingBoxItems, hiddenLabels)
    }
}
