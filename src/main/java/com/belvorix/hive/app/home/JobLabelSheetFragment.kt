/*
 * Shows a searchable list of job labels in a bottom sheet and reports the chosen label to the host
 * activity. Labels come from the presenter: onCreate hands it the arguments built by newInstance,
 * and the presenter delivers lists through setLabels or onJobsChanged. Search text and adapter
 * taps go to the presenter, and onLabelSelected (or onJobSelected) passes the label on and
 * dismisses the sheet.
 */
package com.belvorix.hive.app.home

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.widgets.BottomSheetListView
import com.belvorix.hive.app.widgets.NonScrollListView
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.presenter.LabelPresenter
import com.belvorix.hive.mvp.view.JobLabelPresenter
import com.belvorix.hive.mvp.view.JobLabelView
import com.belvorix.hive.util.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hivereactnative.R

/**
 * Fragment which displays the job label view in an    bottom sheet fragment.
 */

class JobLabelSheetFragment : BaseFragment<JobLabelView,JobLabelPresenter>(), JobLabelView{

    /**
     * This backing list is handed to LabelAdapter by reference. setLabels refills this same
     * instance, so the adapter sees new data without being rebuilt.
     */
    private val labels = ArrayList<Job.DataClasses>()

    /**
     * Null until onCreateView runs. A setLabels call made from onCreate only fills labels and
     * skips the refresh, and the adapter is later built around the already filled list.
     */
    private var labelAdapter: LabelAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any view exists, which is why setLabels must tolerate a null adapter.
        presenter.initLabels(requireArguments())
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The listener is set before the dialog is shown, so the sheet opens fully expanded.
        dialog?.setOnShowListener { this.expandBottomSheet(it)  }
        val view = inflater.inflate(
            R.layout.fragment_bb_label,
            container, false
        )
        setupViews(view)

        return view
    }

    private fun expandBottomSheet(di: DialogInterface) {

        // Requires a BottomSheetDialog that holds the design_bottom_sheet container; otherwise the
        // cast or the !! throws.
        val dialog = di as BottomSheetDialog
        val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(sheet!!).state =
            BottomSheetBehavior.STATE_EXPANDED

    }

    override fun getSelf(): JobLabelSheetFragment = this

    override fun getState(): JobLabelView = getSelf()

    /** The contract's first name for onLabelSelected. */
    override fun onJobSelected(dataClasses: Job.DataClasses) = onLabelSelected(dataClasses)

    /** The contract's first name for setLabels. */
    override fun onJobsChanged(list: List<Job.DataClasses>, dataClasses: Job.DataClasses?) = setLabels(list.toMutableList(), dataClasses)

    private fun setupViews(parent : View){
        parent.findViewById<EditText>(ResourceIds.search_text).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Each edit sends the full current text, so the presenter receives every
                // intermediate query, including empty text after the field is cleared.
                presenter.search(editable.toString())
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }
        })
        labelAdapter = LabelAdapter(requireActivity(),labels)
        // Both list views share one adapter and so always show the same labels.
        parent.findViewById<BottomSheetListView>(ResourceIds.bb_labels_list)?.adapter = labelAdapter
        parent.findViewById<NonScrollListView>(ResourceIds.bb_labels_search_list)?.adapter = labelAdapter
        labelAdapter?.setOnLabelSelectListener(object : LabelAdapter.LabelSelectListener{
            override fun onLabelSelected(label: Job.DataClasses) {
                // Taps go to the presenter rather than straight to onLabelSelected.
                presenter.selectLabel(label)
            }

        })

        parent.findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener {
            dismiss()
        }

    }

    override fun onLabelSelected(label: Job.DataClasses) {
        // Only a host activity that implements BBLabelEventListener is told about the label; the
        // sheet closes either way.
        if (activity is BBLabelEventListener) {
            (activity as BBLabelEventListener).onBBLabelSelected(label)
        }
        dismiss()
    }

    /**
     * Loaded labels data set to adapter to load in UI
     */
    override fun setLabels(labels: MutableList<Job.DataClasses>, selectedLabel: Job.DataClasses?) {
        // Clearing and refilling in place keeps the adapter's reference to this list valid, so
        // notifyDataSetChanged is enough to redraw both list views.
        this@JobLabelSheetFragment.labels.clear()
        this@JobLabelSheetFragment.labels.addAll(labels)
        labelAdapter?.notifyDataSetChanged()
    }

    companion object JobLabelSheetFragmentFactory {

        /**
         * Both arguments may be null. LabelPresenter.createArgs packs them for
         * presenter.initLabels, which reads them in onCreate.
         */
        fun newInstance(bbLabels: ArrayList<Job.DataClasses>?, selectedLabel: Job.DataClasses?): JobLabelSheetFragment {

            return JobLabelSheetFragment().apply {
                arguments = LabelPresenter.createArgs(bbLabels, selectedLabel)
            }
        }
    }

}
