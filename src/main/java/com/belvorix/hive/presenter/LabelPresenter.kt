/*
 * Keeps the label list and the currently selected label restored from the bundle that createArgs
 * builds. Binding shows the full list with the selection marked. Selecting a label stores it and
 * shows it. Filtering shows the labels whose localizedLabel contains the query, ignoring case.
 */
package com.belvorix.hive.presenter

import android.os.Bundle
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.mvp.view.JobLabelPresenter
import com.belvorix.hive.mvp.view.JobLabelView
import com.belvorix.hive.base.BasePresenter

class LabelPresenter : BasePresenter<JobLabelView>(), JobLabelPresenter {

    companion object {
        val boundingBoxLabelKey = "BOUNDING_BOX_LABEL"
        val selectedLabelKey = "SELECTED_LABEL"

        fun createArgs(dataClassses: ArrayList<Job.DataClasses>?, selectedDataClass: Job.DataClasses?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(boundingBoxLabelKey, dataClassses)
            bundle.putSerializable(selectedLabelKey, selectedDataClass)
            return bundle
        }
    }

    private var labels: List<Job.DataClasses>? = null
    private var selectedLabel: Job.DataClasses? = null

    override fun restoreState(bundle: Bundle) {
        // The cast to a non-null List throws if the bundle has no label list, so createArgs must
        // be given a non-null list.
        labels = bundle.getSerializable(boundingBoxLabelKey) as List<Job.DataClasses>
        selectedLabel = bundle.getSerializable(selectedLabelKey) as Job.DataClasses?
    }

    override fun onLabelSelected(selectedLabel: Job.DataClasses) {
        this.selectedLabel = selectedLabel
        scene?.showSelectedLabel(selectedLabel)
    }

    override fun showJob(dataClasses: Job.DataClasses) {
        onLabelSelected(dataClasses)
    }

    override fun showTitle(str: String) {
        filterLabels(str)
    }

    /**
     * Matching ignores case, so "car" matches "Car" and "Scar". An empty query matches every
     * label, and the !! throws on a label with a null localizedLabel. The null second argument
     * means the filtered list marks no selection.
     */
    override fun filterLabels(query: String) {
        val filteredLabels = arrayListOf<Job.DataClasses>()
        labels?.forEach {
            if(it.localizedLabel!!.contains(query, true)) {
                filteredLabels.add(it)
            }
        }
        scene?.showLabels(filteredLabels, null)
    }

    override fun bindScene(scene: JobLabelView) {
        super.bindScene(scene)
        // labels!! requires that restoreState ran first.
        scene.showLabels(labels!!, selectedLabel)
    }
}
