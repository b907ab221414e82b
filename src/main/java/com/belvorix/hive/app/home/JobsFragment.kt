/*
 * Shows the job feed: a grid of cards made of headers, a tutorial card, a timer alert and job
 * cards, plus a list of filter cards and a search box. onCreate registers for the "FILTER"
 * fragment result, and onCreateView builds every adapter and listener through setupViews. The UI
 * controls forward user actions to `presenter`, which then calls back into the JobFeedScene
 * methods here to redraw. cardAdapter and filtersAdapter are lateinit and assigned only in
 * setupViews, so showJobList and applyFilter must not run before onCreateView. Most scene methods
 * reach views through `view?` and do nothing once the view is destroyed.
 */
package com.belvorix.hive.app.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.core.uimodel.AnnouncementDetails
import com.belvorix.hive.core.uimodel.FilterParent
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.isDrawerFixed
import com.belvorix.hive.mvp.CardType
import com.belvorix.hive.mvp.view.FilterListener
import com.belvorix.hive.mvp.view.JobFeedActions
import com.belvorix.hive.mvp.view.JobFeedScene
import com.belvorix.hive.mvp.view.TutorialActions
import com.belvorix.hive.presenter.JobBadgePresenter
import com.belvorix.hive.util.BaseFragment2
import com.belvorix.hive.app.onboard.setFragmentResultListener
import com.belvorix.hive.util.cards.CardAdapter
import com.belvorix.hive.util.cards.CardItem
import com.belvorix.hive.util.cards.TopSpacingDecoration
import com.hivereactnative.R

class JobsFragment : BaseFragment2<JobFeedScene, JobFeedActions>(), JobFeedScene {

    companion object {

        // Debounces query changes before handing them to the presenter.
        class SearchQueryListener(
            private val view: View,
            private val fragment: JobsFragment) : SearchView.OnQueryTextListener {
            /**
             * Quiet period in milliseconds. Each keystroke restarts it, so with keys typed 200 ms
             * apart for "a", "ab" and "abc", only "abc" reaches the presenter, 500 ms after the
             * last key.
             */
            private val delayMillis: Long = 500

            /**
             * Holds the pending timer so the next change can cancel it. It is null until the first
             * change.
             */
            private var debounceTimer: CountDownTimer? = null

            override fun onQueryTextSubmit(query: String?): Boolean {

                // Submitting only clears focus. The submitted text reaches the presenter through
                // the debounce started by the change events, not from here.
                view.findViewById<SearchView>(ResourceIds.searchView).clearFocus()
                return false
            }

            override fun onQueryTextChange(published: String?): Boolean {
                // Cancelling first leaves at most one timer pending, so an older query can never
                // fire after a newer one.
                debounceTimer?.cancel()

                // start() returns the timer itself, which is what lets it be stored for
                // cancelling.
                debounceTimer = SearchDebounceTimer(fragment, published, delayMillis).start()

                // Returning false leaves the SearchView's default handling in place.
                return false
            }

            /**
             * Only onFinish matters; the countdown total is the debounce delay.
             */
            class SearchDebounceTimer(private val fragment: JobsFragment,
                                      private val query: String?,
                                      delayMillis: Long)
                : CountDownTimer(delayMillis, INTERVAL) {
                override fun onFinish() {
                    // A null query is sent as an empty string.
                    fragment.presenter.setPassword(query ?: "")
                }

                /**
                 * Ticks every INTERVAL are deliberately ignored.
                 */
                override fun onTick(millisUntilFinished: Long) {

                }

                companion object {
                    const val INTERVAL: Long = 300
                }
            }

        }

    }

    /**
     * The host activity must implement this, because showJobList casts `activity` to it and would
     * throw a ClassCastException otherwise.
     */
    interface JobsFetchListener {
        fun onJobsFetched()
    }

    /** The host activity's name for JobsFetchListener. */
    interface Listener : JobsFetchListener

    /**
     * Bodiless presenter given to the results-count header card.
     */
    class ResultsCountPresenter : CardPresenter2

    /**
     * Bodiless presenter given to the "no results" header card.
     */
    class NoResultsPresenter : CardPresenter2

    /**
     * Bodiless presenter given to the timer alert card.
     */
    class TipPresenter : TimerAlertPresenter

    /**
     * It starts empty and is filled by showJobList. Reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cardAdapter: CardAdapter

    private lateinit var filtersAdapter: CardAdapter

    /**
     * The fragment itself serves as the scene state.
     */
    override val state: JobFeedScene
        get() = this

    private var isTablet: Boolean = false

    private var spanCount: Int = 1

    private fun setupViews(view: View) {

        isTablet = requireContext().applicationContext.isDrawerFixed()

        // Two columns when the drawer is fixed, one otherwise.
        spanCount = if (isTablet) 2 else 1

        val layoutManager = GridLayoutManager(context, spanCount)

        view.findViewById<RecyclerView>(ResourceIds.jobsList).layoutManager = layoutManager

        // This dimension is the gap that TopSpacingDecoration uses between cards, and it is larger
        // on the two-column layout.
        val spacing = context?.resources?.getDimensionPixelSize(if (isTablet) R.dimen.spacing_normal else R.dimen.two_dp)!!

        view.findViewById<RecyclerView>(ResourceIds.jobsList).addItemDecoration(TopSpacingDecoration(spacing))

        cardAdapter = CardAdapter(mutableListOf())

        view.findViewById<RecyclerView>(ResourceIds.jobsList).adapter = cardAdapter

        // A pull-to-refresh calls the presenter. The spinner stops only when refreshList or
        // showJobList sets isRefreshing to false.
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh).setOnRefreshListener {
            presenter.dismissDialog()
        }

        // Header-like cards take the full width and everything else takes one column. For example,
        // with two columns a results header fills a row while job cards sit two per row. With one
        // column every span is 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // The position comes from the layout manager, so it is always a valid index in
                // cardAdapter.
                return when (cardAdapter.getCard(position).cardType) {
                    CardType.TITLE_CARD -> layoutManager.spanCount
                    CardType.EMPTY_GROUP_CARD -> layoutManager.spanCount
                    CardType.TUTORIAL_CARD -> layoutManager.spanCount
                    CardType.TIMER_ALERT_CARD -> layoutManager.spanCount
                    else -> 1
                }
            }

        }

        // Filled by applyFilter with one ParentFilterItem per parent filter.
        filtersAdapter = CardAdapter(mutableListOf())
        view.findViewById<RecyclerView>(ResourceIds.filtersList).adapter = filtersAdapter

        view.findViewById<AppCompatTextView>(ResourceIds.sortText).setOnClickListener {
            presenter.hideLoading()
        }

        view.findViewById<AppCompatTextView>(ResourceIds.filterText).setOnClickListener {
            presenter.showConfirmDialog()
        }

        // The listener gets the root view so it can find the SearchView again on submit.
        view.findViewById<SearchView>(ResourceIds.searchView).setOnQueryTextListener(SearchQueryListener(view, this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result bundle and key are ignored, so any "FILTER" result triggers
        // presenter.showLoading. It is registered in onCreate so it is in place before a filter
        // sheet can return.
        parentFragmentManager.setFragmentResultListener("FILTER", this)
        { _, _ ->
            presenter.showLoading()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_jobs,container,false)

        setupViews(view)

        return view
    }

    override fun refreshList() {
        view?.findViewById<ProgressBar>(ResourceIds.progressBar)?.visibility = View.GONE
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh)?.isRefreshing = false
    }

    override fun setEnabled(enabled: Boolean) {
        // The overlay is visible while enabled is true and gone otherwise.
        view?.findViewById<View>(ResourceIds.overlay)?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(json: String) {
        JobFilterFragment.newInstance(json)
            .show(parentFragmentManager, JobFilterFragment::class.java.name)
    }

    override fun showAnnouncements(announcements: List<AnnouncementDetails>?) {

        // The tag check stops repeated calls from stacking a second announcements dialog while one
        // is already showing.
        if (parentFragmentManager.findFragmentByTag(AnnouncementsFragment::class.java.name) == null) {
            AnnouncementsFragment.newInstance(announcements)
                .show(parentFragmentManager, AnnouncementsFragment::class.java.name)
        }
    }

    override fun setReadState(id: Long, read: Boolean) {
        startActivity(Intent(activity, BadgeInfoActivity::class.java).apply { putExtras(JobBadgePresenter.createExtras(id, read)) })
    }

    override fun clearAnnouncements() {
        startActivity(Intent(activity, TutorialActivity::class.java))
    }

    override fun showTitleAndSubtitle(title: String?, subtitle: String?) {
        FilterSheetFragment.newInstance(title, subtitle)
            .show(parentFragmentManager, FilterSheetFragment::class.java.name)
    }

    override fun applyFilter(
        parentFilters: List<FilterParent>,
        sort: FilterParent,
        searchQuery: String,
        filterCardPresenter: FilterListener,
    ) {
        // The filter bar stays hidden until the first filters arrive.
        view?.findViewById<ConstraintLayout>(ResourceIds.filterBar)?.visibility = View.VISIBLE

        // The presenter's query is copied into the box only when the box is empty, so it never
        // overwrites what the user is typing. Setting it fires onQueryTextChange, which sends it
        // back through the debounce.
        if (searchQuery.isNotEmpty()) {
            if (view?.findViewById<SearchView>(ResourceIds.searchView)?.query?.isEmpty() == true)
                view?.findViewById<SearchView>(ResourceIds.searchView)?.setQuery(searchQuery, false)
        }

        // Each call replaces every filter card.
        filtersAdapter.setCards(parentFilters.map {

            ParentFilterItem(it,filterCardPresenter)
        } .toList())

        // requireView throws if the view is gone, unlike the null-safe lookups above.
        val sortIndicator = requireView().findViewById<View>(ResourceIds.sortIndicator)

        // INVISIBLE keeps the indicator's space in the layout, so the bar does not shift when the
        // sort changes.
        if (sort.selectedCount!=0) {
            sortIndicator.visibility = View.VISIBLE
        } else {
            sortIndicator.visibility = View.INVISIBLE
        }

    }

    override fun showJobList(
        jobs: List<Job>,
        isShowTutorialCard: Boolean,
        cardPresenter: TutorialActions,
    ) {

        // This mirrors hideAnnouncements: it hides the progress bar, shows the list and stops the
        // refresh spinner. The host activity is then told that jobs were fetched.
        view?.findViewById<ProgressBar>(ResourceIds.progressBar)?.visibility = View.GONE
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh)?.visibility = View.VISIBLE
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh)?.isRefreshing = false

        (activity as JobsFetchListener).onJobsFetched()


        // Card order is built here. With no jobs the list is the "no results" header plus an
        // optional tutorial card. With 3 jobs, a confirmed presenter and the tutorial flag set, it
        // is timer alert, "3 results" header, tutorial card, then the 3 job cards.
        val cards = mutableListOf<CardItem<*, *, *>>().apply {
            if (jobs.isEmpty()) {
                add(
                    element = EmptyGroupCardItem(
                        getString(R.string.no_results),
                        NoResultsPresenter()
                    )
                )
                if (isShowTutorialCard) {
                    add(TutorialCard("", cardPresenter))
                }
            } else {
                if (presenter.isConfirmed()) {
                    add(element = TimerAlertCard("", TipPresenter()))
                }
                // R.string.result is used for exactly one job and R.string.results for every other
                // count, each formatted with the count.
                val resultsLabel =
                    String.format(
                        if (jobs.size == 1)
                            getString(R.string.result)
                        else getString(R.string.results),
                        jobs.size
                    )
                add(
                    element = EmptyGroupCardItem(
                        resultsLabel,
                        ResultsCountPresenter(),
                    )
                )
                if (isShowTutorialCard) {
                    add(TutorialCard("", cardPresenter))
                }
                jobs.forEach {
                    // Locked jobs get a separate card type but the same presenter.
                    if (it.isLocked) {
                        add(element = LockedJobCard(it, cardPresenter))
                    } else {
                        add(element = JobCard(it, cardPresenter))
                    }
                }
            }
        }
        // Replaces the whole card list.
        cardAdapter.setCards(cards)
    }

    /**
     * The account notice (ban or warning reason) shows in a dialog; closing it records the notice
     * as dismissed, so it does not come back.
     */
    override fun showNotice(notice: String) {
        AlertDialogBuilder(requireContext())
            .setCancelable(true)
            .setMessageText(notice)
            .setHideNegativeButton(true)
            .setOnDismissListener { profileManager.notifyDismissed() }
            .create()
            .show()
    }

    /**
     * Shows the progress bar and hides the list, the reverse of what showJobList does.
     */
    override fun hideAnnouncements() {
        view?.findViewById<ProgressBar>(ResourceIds.progressBar)?.visibility = View.VISIBLE
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.swipeRefresh)?.visibility = View.GONE
    }

}
