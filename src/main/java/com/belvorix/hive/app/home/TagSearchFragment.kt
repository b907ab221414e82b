package com.belvorix.hive.app.home

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.belvorix.hive.core.uimodel.Job
import com.google.gson.Gson
import com.hivereactnative.R

/**
 * Search over the job's labels, opened by the category task screens above their content. The
 * labels whose text contains the query are listed; tapping one toggles it (a single-choice job
 * returns at once), and "done" hands the selection to the host through
 * TaskInteractionListener.onJobsLoaded and closes the search. The last query is kept in the
 * preferences for the next search of the same job.
 */
class TagSearchFragment : Fragment() {

    /**
     * Null when no job JSON was passed, and the list then stays empty.
     */
    private var job: Job? = null
    private val selectedItems = ArrayList<Job.DataClasses>()
    private val shownItems = ArrayList<Job.DataClasses>()
    /**
     * preferences and gson are set only by newInstance and are not kept in the arguments. Without
     * preferences the query is neither read nor stored. Without gson a new Gson parses the job.
     */
    private var preferences: SharedPreferences? = null
    private var gson: Gson? = null
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: Bundle()
        // The job travels as JSON (Job itself is not serializable); the selection as data classes.
        job = args.getString(KEY_JOB)?.let { (gson ?: Gson()).fromJson(it, Job::class.java) }
        @Suppress("UNCHECKED_CAST")
        (args.getSerializable(KEY_SELECTED) as? ArrayList<Job.DataClasses>)?.let { selectedItems.addAll(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_tag_search, container, false)
        val searchInput = root.findViewById<EditText>(R.id.tagSearchInput)
        val list = root.findViewById<ListView>(R.id.tagList)
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_multiple_choice, ArrayList<String>())
        list.adapter = adapter
        list.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE
        list.setOnItemClickListener { _, _, position, _ -> onTagClicked(list, position) }
        root.findViewById<Button>(R.id.tagSearchDone).setOnClickListener { finishSearch() }
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: ""
                preferences?.edit()?.putString(queryKey(), query)?.apply()
                filter(list, query)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        val lastQuery = preferences?.getString(queryKey(), "") ?: ""
        searchInput.setText(lastQuery)
        filter(list, lastQuery)
        return root
    }

    /**
     * The key is per job: job id 42 gives "TAG_SEARCH_QUERY_42". With no job, every search shares
     * the key ending in 0.
     */
    private fun queryKey() = "TAG_SEARCH_QUERY_" + (job?.id ?: 0L)

    private fun labelOf(item: Job.DataClasses) = item.localizedLabel ?: item.name ?: item.slug ?: ""

    /** Lists the labels containing the query (case-insensitive) and checks the selected ones. */
    private fun filter(list: ListView, query: String) {
        shownItems.clear()
        // The query is trimmed and matched ignoring case, so "  CA " matches "Scan". An empty
        // query matches every label, empty labels included.
        job?.dataClasses?.filterTo(shownItems) { labelOf(it).contains(query.trim(), true) }
        adapter.clear()
        adapter.addAll(shownItems.map { labelOf(it) })
        adapter.notifyDataSetChanged()
        // Check states are set by position, so shownItems and the adapter rows must keep the same
        // order. contains matches items by equals.
        for (i in shownItems.indices) {
            list.setItemChecked(i, selectedItems.contains(shownItems[i]))
        }
    }

    private fun onTagClicked(list: ListView, position: Int) {
        // position indexes shownItems, which mirrors the adapter rows one to one.
        val item = shownItems[position]
        // A null isCategoryAllowMultiple counts as single choice.
        if (job?.isCategoryAllowMultiple != true) {
            // Single choice: the tapped label is the whole selection.
            selectedItems.clear()
            selectedItems.add(item)
            finishSearch()
            return
        }
        // In multiple-choice mode the ListView flips the row's check state before this listener
        // runs, so this reads the new state.
        if (list.isItemChecked(position)) {
            // The contains check keeps duplicates out of the selection.
            if (!selectedItems.contains(item)) selectedItems.add(item)
        } else {
            selectedItems.remove(item)
        }
    }

    /**
     * The host gets a copy, so later changes here do not reach it. If the activity is not a
     * TaskInteractionListener, nothing is delivered but the search still closes.
     */
    private fun finishSearch() {
        (activity as? TaskInteractionListener)?.onJobsLoaded(ArrayList(selectedItems))
        parentFragmentManager.popBackStack()
    }

    companion object {
        private const val KEY_JOB = "JOB"
        private const val KEY_SELECTED = "SELECTED_ITEMS"

        fun newInstance(
            job: Job?,
            selectedItems: ArrayList<Job.DataClasses>,
            gson: Gson,
            sharedPreferences: SharedPreferences
        ): TagSearchFragment {
            val fragment = TagSearchFragment()
            val args = Bundle()
            args.putString(KEY_JOB, job?.let { gson.toJson(it) })
            // A copy is stored, so selections made here never change the caller's list.
            args.putSerializable(KEY_SELECTED, ArrayList(selectedItems))
            fragment.arguments = args
            fragment.preferences = sharedPreferences
            fragment.gson = gson
            return fragment
        }
    }
}
