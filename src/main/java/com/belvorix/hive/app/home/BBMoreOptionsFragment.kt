/*
 * Shows a menu of four rows, each with a start icon, plus a close button. Tapping a row calls one
 * method on the hosting activity when it implements BBMenuListener, then dismisses the menu.
 * newInstance packs the checked flag into arguments through LabelMenuPresenter. onCreateView
 * inflates the layout, wires the rows and hands those arguments to presenter.restoreState. The
 * fragment is also its own SettingsPresenter: getState returns this instance, and onToggleChanged
 * shows or hides the annotation row.
 */
package com.belvorix.hive.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.mvp.view.SettingsPresenter
import com.belvorix.hive.mvp.view.SettingsView
import com.belvorix.hive.presenter.LabelMenuPresenter
import com.belvorix.hive.util.BaseFragment
import com.hivereactnative.R

class BBMoreOptionsFragment : BaseFragment<SettingsPresenter, SettingsView>(), SettingsPresenter {

    companion object MenuFragmentFactory {

        /**
         * The flag reaches the view only through these arguments, so onCreateView needs a fragment
         * built here or given equivalent arguments; arguments!! throws when none are set.
         */
        fun newInstance(checked: Boolean): BBMoreOptionsFragment {
            val fragment = BBMoreOptionsFragment()
            val args = LabelMenuPresenter.newArguments(checked)
            fragment.arguments = args
            return fragment
        }
    }

    private fun bindViews(view: View) {

        // Each row's icon sits at the start, and its gap is the spacing_x_large dimension in
        // pixels, truncated to a whole number by toInt.
        view.findViewById<TextView>(ResourceIds.menuLayers).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_layers), null, null, null)
        view.findViewById<TextView>(ResourceIds.menuLayers).compoundDrawablePadding = requireContext().resources.getDimension(R.dimen.spacing_x_large).toInt()
        view.findViewById<TextView>(ResourceIds.menuImage).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_image), null, null, null)
        view.findViewById<TextView>(ResourceIds.menuImage).compoundDrawablePadding = requireContext().resources.getDimension(R.dimen.spacing_x_large).toInt()
        view.findViewById<TextView>(ResourceIds.menuAnnotation).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_annotation), null, null, null)
        view.findViewById<TextView>(ResourceIds.menuAnnotation).compoundDrawablePadding = requireContext().resources.getDimension(R.dimen.spacing_x_large).toInt()
        view.findViewById<TextView>(ResourceIds.menuRestart).setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_menu_restart), null, null, null)
        view.findViewById<TextView>(ResourceIds.menuRestart).compoundDrawablePadding = requireContext().resources.getDimension(R.dimen.spacing_x_large).toInt()


        view.findViewById<Button>(ResourceIds.buttonClose).setOnClickListener { dismiss() }
        // If the activity is null or does not implement BBMenuListener, the as? cast yields null
        // and no callback runs, but the menu is still dismissed.
        view.findViewById<TextView>(ResourceIds.menuLayers).setOnClickListener {
            (activity as? BBMenuListener)?.onRefresh()
            dismiss()
        }
        view.findViewById<TextView>(ResourceIds.menuImage).setOnClickListener {
            (activity as? BBMenuListener)?.onClose()
            dismiss()
        }
        view.findViewById<TextView>(ResourceIds.menuAnnotation).setOnClickListener {
            (activity as? BBMenuListener)?.onOpenList()
            dismiss()
        }

        view.findViewById<TextView>(ResourceIds.menuRestart).setOnClickListener {
            (activity as? BBMenuListener)?.onPhotoSelected()
            dismiss()
        }
    }

    override fun getState(): BBMoreOptionsFragment {
        return (this)
    }

    override fun onToggleChanged(checked: Boolean) {
        // This must run only while the fragment has a view, because view!! throws before
        // onCreateView returns or after the view is destroyed. GONE also gives up the row's space,
        // unlike INVISIBLE.
        view!!.findViewById<TextView>(ResourceIds.menuAnnotation).setVisibility(if (checked) VISIBLE else GONE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_bb_menu, container, false)
        bindViews(view)
        presenter.restoreState(arguments!!)
        return (view)
    }


}
