package com.belvorix.hive.app.home

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.belvorix.hive.core.uimodel.Job
import com.hivereactnative.R

/**
 * Adapter for list of labels.
 */
class AnnotationLabelAdapter(context: Context, labelItems: List<Job.DataClasses>):
    ArrayAdapter<Job.DataClasses>(context, R.layout.layout_annotation_label_list_item, labelItems)
{

    /**
     * Set of labels to indicate current selected items.
     */
    private val selectedItems:HashSet<Job.DataClasses> = HashSet()

    /**
     * Listener interface for when selection has changed.
     */
    interface LabelAdapterListener {
        fun onSelectionChanged(selectedLabels:List<Job.DataClasses>)
    }

    /**
     * Optional listener for receiving call-backs when a selected item changes.
     */
    private var listener: LabelAdapterListener? = null

    /**
     * Sets listener
     */
    fun setOnSelectionListener(listener:LabelAdapterListener) {
        this.listener = listener
    }

    /**
     * BBAnnotationLabelFragment's name for LabelAdapterListener: receives the selected labels
     * after each change.
     */
    interface OnLabelsSelectedListener {
        fun onLabelsSelected(labels: List<Job.DataClasses>)
    }

    /**
     * BBAnnotationLabelFragment's name for setOnSelectionListener.
     */
    fun setOnLabelsSelectedListener(listener: OnLabelsSelectedListener) {
        setOnSelectionListener(object : LabelAdapterListener {
            override fun onSelectionChanged(selectedLabels: List<Job.DataClasses>) {
                listener.onLabelsSelected(selectedLabels)
            }
        })
    }

    /**
     * BBAnnotationLabelFragment's name for replaceSelection.
     */
    fun setSelectedLabels(items: List<Job.DataClasses>) {
        replaceSelection(items)
    }

    /**
     * Replaces the set of selected annotations with a new list.
     */
    fun replaceSelection(items: List<Job.DataClasses>) {
        // Rows already on screen keep their check state until they are bound again.
        this.selectedItems.clear()
        this.selectedItems.addAll(items)
    }

    /**
     * Handle the selection
     *
     * @param item Label
     * @param currentSelectionState previous boolean
     */
    private fun toggleSelection(item: Job.DataClasses?, currentSelectionState:Boolean): List<Job.DataClasses> {
        // true means the item was selected and is removed. Otherwise it is added, and a null item
        // throws. The HashSet ignores duplicates, and the returned list is a copy.
        if(currentSelectionState) {
            this.selectedItems.remove(item)
        } else {
            this.selectedItems.add(item!!)
        }

        return selectedItems.toList()
    }

    /**
     * Holds the views of a list row.
     */
    private class ViewHolder {
        var colorView: ImageView? = null
        var itemText: TextView? = null
        var checkedView: ImageView? = null
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val viewHolder:ViewHolder
        val resultView:View

        // If there's no view to re-use, init a new one.
        if (convertView == null) {
            viewHolder = ViewHolder()

            resultView = LayoutInflater.from(context).inflate(
                R.layout.layout_annotation_label_list_item,
                parent,
                false
            )

            viewHolder.colorView = resultView.findViewById(R.id.colorView)
            viewHolder.itemText = resultView.findViewById(R.id.itemText)
            viewHolder.checkedView = resultView.findViewById(R.id.isChecked)

            resultView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
            resultView = convertView
        }

        viewHolder.itemText?.text = item?.localizedLabel
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        viewHolder.colorView?.setImageDrawable(ColorDrawable(Color.parseColor(item?.color)))
        // Check state is taken from the set on every bind because a recycled row still shows its
        // last state.
        viewHolder.checkedView?.isSelected = selectedItems.contains(item)

        resultView.setOnClickListener {
            onItemClicked(viewHolder, this, position, it)
        }

        return resultView
    }


    /**
     * Whenever item is clicked, update viewholder label selected state and call listener if exists.
     */
    private fun onItemClicked(
        viewHolder: ViewHolder,
        listAdapter: AnnotationLabelAdapter,
        position: Int,
        view: View,
    ) {
        // The check mark flips first, so isSelected below is the new state and !isSelected is the
        // old one. Example: clicking an unselected row makes isSelected true and passes false,
        // which adds the item.
        viewHolder.checkedView!!.isSelected = !viewHolder.checkedView!!.isSelected
        // The selection set changes only when a listener is set. Without one, only the check mark
        // changes.
        listAdapter.listener?.run {
            val item = listAdapter.getItem(position)
            val isSelected = viewHolder.checkedView!!.isSelected
            val newlySelected = listAdapter.toggleSelection(item, !isSelected)
            onSelectionChanged(newlySelected)
        }
    }
}
