/*
 * Label-selection fragment in which the presenter owns the label set, filtering and selection,
 * while the fragment only relays events. Search text, adapter selections and hidden-label updates
 * go to the presenter. The presenter answers through showLabels, which refills the labels list the
 * adapter holds, and through onSelectionChanged, which passes the selection to a host activity
 * implementing BBAnnotationLabelEventListener. A fragment created without arguments gets empty
 * ones and a hidden toolbar. onCreate loads the arguments and sets toolbarHidden before
 * onCreateView reads it.
 */
package com.belvorix.hive.app.home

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
import com.belvorix.hive.presenter.LabelSelectionPresenter
import com.belvorix.hive.mvp.view.LabelsPresenter
import com.belvorix.hive.mvp.view.LabelsView
import com.belvorix.hive.util.BaseFragment
import com.belvorix.hive.util.hideKeyboard
import com.hivereactnative.R

internal class BBAnnotationLabelFragment : BaseFragment<LabelsView, LabelsPresenter>(), LabelsView {

  private var labelAdapter: LabelAdapter2? = null
  private var toolbarHidden = false

  /**
   * The adapter keeps this same list object, so showLabels changes it in place and then notifies
   * the adapter instead of replacing it.
   */
  private val labels = ArrayList<Job.DataClasses>()

  private fun setupViews(view: View) {

    view.findViewById<EditText>(ResourceIds.searchInput).addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

      }

      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun afterTextChanged(s: Editable) {
        // The whole current text is sent after every edit, not only the changed part.
        presenter.filterLabels(s.toString())
      }

    })

    labelAdapter = LabelAdapter2(requireContext(), labels)
    // One adapter is set on both lists; the ?. calls skip whichever list the inflated layout does
    // not contain.
    view.findViewById<BottomSheetListView>(ResourceIds.bottomSheetLabelList)?.setAdapter(labelAdapter)
    view.findViewById<NonScrollListView>(ResourceIds.labelList)?.setAdapter(labelAdapter)

    labelAdapter?.setOnLabelsSelectedListener(object : AnnotationLabelAdapter.OnLabelsSelectedListener {
      override fun onLabelsSelected(labels: List<Job.DataClasses>) {
        presenter.selectLabels(labels)
      }
    })
    view.findViewById<Toolbar>(ResourceIds.labelToolbar).setNavigationOnClickListener {

      hideKeyboard(requireContext(),view.findViewById(ResourceIds.searchInput))
      dismiss()

    }

    view.findViewById<Toolbar>(ResourceIds.labelToolbar).visibility =
        if (toolbarHidden) View.GONE else View.VISIBLE
  }

  fun resetLabels() {
    presenter.resetSelection()
  }

  fun setHiddenLabels(hiddenLabels : List<Job.DataClasses>) {
    presenter.setHiddenLabels(hiddenLabels)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // No arguments means the fragment was created directly rather than through newInstance, so it
    // starts from an empty label set and shows no toolbar.
    if (arguments == null) {
      arguments = LabelSelectionPresenter.createEmpty()
      toolbarHidden = true

    }
    presenter.loadArguments(arguments!!)
  }

  fun setLabels(labels: List<Job.DataClasses>, hiddenLabels : List<Job.DataClasses>) {
    presenter.setLabels(labels, hiddenLabels)
  }

  override fun onSelectionChanged(selectedLabels: List<Job.DataClasses>) {
    if (activity is BBAnnotationLabelEventListener) {
      // The activity gets a fresh copy of the selection. The second argument is true only when the
      // toolbar is shown, that is, when arguments were supplied. A host that is not a listener
      // receives nothing.
      val list = ArrayList<Job.DataClasses>()
      list.addAll(selectedLabels)

      (activity as BBAnnotationLabelEventListener).onLabelsChanged(list, !toolbarHidden)

    }

  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_bb_label, container, false)
    setupViews(view)
    return view
  }


  override fun showLabels(labels: List<Job.DataClasses>, hiddenLabels : List<Job.DataClasses>) {
    this.labels.clear()
    this.labels.addAll(labels)
    val  list = ArrayList<Job.DataClasses>()
    // The adapter marks the selected and the hidden labels together. With selected [A] and hidden
    // [B] it gets [A, B], and a label present in both lists appears twice.
    list.addAll(presenter.getSelectedLabels() + hiddenLabels)
    labelAdapter?.setSelectedLabels(list)
    labelAdapter?.notifyDataSetChanged()
  }

  companion object {
    fun newInstance(boundingBoxLabels : ArrayList<Job.DataClasses>, hiddenLabels: ArrayList<Job.DataClasses>): BBAnnotationLabelFragment {
      return BBAnnotationLabelFragment().apply {
        arguments = LabelSelectionPresenter.create(boundingBoxLabels, hiddenLabels)
      }
    }
  }

  override fun getMvpView(): BBAnnotationLabelFragment {
    return this
  }

  override fun getState(): LabelsView = getMvpView()

  /** The task screens' name for setHiddenLabels. */
  fun updateHiddenLabels(hiddenLabels: List<Job.DataClasses>) = setHiddenLabels(hiddenLabels)

  /** Both lists of showLabels in one call. */
  override fun onJobsChanged(list: List<Job.DataClasses>, list2: List<Job.DataClasses>) = showLabels(list, list2)

  /** The labels now hidden (selected), as onSelectionChanged reports them. */
  override fun onJobsLoaded(list: List<Job.DataClasses>) = onSelectionChanged(list)
}
