/*
 * Drives the job feed: it loads jobs and announcements together, filters the jobs through the
 * filter manager and hands them, the filter bar and any pending notice to the scene. Attaching
 * starts a load and a clock check. Refresh, search, reload and the tutorial and filter listeners
 * all go through loadJobs, which differs only in whether it forces a refresh. Loads live in a
 * composite disposable that onDestroyView disposes and drops, so a later attach gets a fresh one.
 */
package com.belvorix.hive.presenter

import android.app.Application
import android.content.SharedPreferences
import com.belvorix.hive.core.uimodel.AnnouncementDetails
import com.belvorix.hive.core.uimodel.FilterParent
import com.belvorix.hive.core.uimodel.FilterType2
import com.belvorix.hive.dagger.ApiService
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.entity.Transporter
import com.belvorix.hive.base.BasePresenter
import com.belvorix.hive.base.SchedulerProvider
import com.belvorix.hive.analytics.AnalyticsManager
import com.belvorix.hive.analytics.JobFilterManager
import com.belvorix.hive.analytics.JobRepository
import com.belvorix.hive.analytics.JobsRepository
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.mvp.view.FilterListener
import com.belvorix.hive.mvp.view.JobFeedActions
import com.belvorix.hive.mvp.view.JobFeedScene
import com.belvorix.hive.mvp.view.TutorialActions
import com.belvorix.hive.util.isAutoTimeEnabled
import com.google.gson.Gson
import okhttp3.ResponseBody
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.util.Locale
import kotlin.math.abs
import timber.log.Timber

class JobFeedPresenter(
    private val jobManager: JobsRepository,
    private val badgeManager: JobRepository,
    private val schedulerProvider: SchedulerProvider,
    private val filterManager: JobFilterManager,
    private val gson: Gson,
    private val analyticsManager: AnalyticsManager,
    private val profileManager: ProfileManager,
    private val preferences: SharedPreferences,
    private val application: Application,
    private val hiveApi: ApiService
) : BasePresenter<JobFeedScene>(), JobFeedActions {

    /**
     * Set back to null in onDestroyView and rebuilt by getDisposables, since a disposed composite
     * would dispose anything added to it later.
     */
    private var disposables: CompositeDisposable? = null
    private var loading = false
    private var clockSkewed = false
    private var announcements: List<AnnouncementDetails>? = null

    override fun attachScene(scene: JobFeedScene) {
        super.attachScene(scene)

        // When the repository reports that a refresh is due, the scene's jobs are cleared before
        // the load starts.
        if (jobManager.isRefreshNeeded()) {
            scene.clearJobs()
        }
        loadJobs(false)
        checkClockSkew()
    }

    override fun isClockSkewed(): Boolean {
        return clockSkewed
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getDisposables().dispose()
        disposables = null
    }

    /**
     * Handed to the scene with each job list; starting the tutorial forces a refetch, while
     * skipping records the skip and reloads without one.
     */
    private val tutorialListener: TutorialActions = object : TutorialActions {
        override fun onTaskSelected(id: Long, qualified: Boolean) {
            scene?.openTask(id, qualified)
        }

        override fun onTutorialOpen() {
            analyticsManager.logEvent("tutorial_open")
            scene?.showTutorial()
        }

        override fun onTutorialStart() {
            loadJobs(true)
        }

        override fun onTutorialSkip() {
            profileManager.markTutorialSkipped()
            analyticsManager.logEvent("tutorial_skip_feed")
            loadJobs(false)
        }
    }

    private val filterListener: FilterListener = object : FilterListener {
        override fun onFilterSelected(data: FilterParent) {
            // Toggle filters are applied right away; any other filter opens its selection sheet
            val type = data.type
            if (type == FilterType2.SAVED_JOB.name.lowercase(Locale.getDefault())
                || type == FilterType2.QUALIFIED_JOB.name.lowercase(Locale.ROOT)
                || type == FilterType2.MOBILE_SUPPORTED.name.lowercase(Locale.ROOT)
            ) {
                filterManager.selectFilter(data)
                reload()
                analyticsManager.logEvent("filter_applied")
            } else {
                // The scene receives the tapped filter and the whole parent list as JSON strings,
                // in that order.
                val parentJson = gson.toJson(data)
                val updatedParents = gson.toJson(filterManager.getParentFilters())
                scene?.updateFilterState(parentJson, updatedParents)
                analyticsManager.logEvent("filter_selected_individual")
            }
        }
    }

    override fun onSelectAll() {
        analyticsManager.logEvent("filter_selected_all")
        val json = gson.toJson(filterManager.getParentFilters())
        scene?.showAllFilters(json)
    }

    /**
     * The query is stored before reloading, so onJobsLoaded filters the fresh list by it.
     */
    override fun onSearch(query: String) {
        filterManager.setSearchQuery(query)
        reload()
    }

    override fun onRefresh() {
        loadJobs(true)
    }

    override fun reload() {
        loadJobs(false)
    }

    override fun onSort() {
        analyticsManager.logEvent("sort_selected")
        // The sort filter's JSON takes the first slot, where the filter listener puts the tapped
        // filter, with the parent list second.
        val sort = gson.toJson(filterManager.getSortFilter())
        val json = gson.toJson(filterManager.getParentFilters())
        scene?.updateFilterState(sort, json)
    }

    // Flags the clock as skewed when automatic time is off and it differs from the server by more than a minute.
    private fun checkClockSkew() {
        if (!isAutoTimeEnabled(application)) {
            hiveApi.serverTime
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::syncServerTime) { Timber.e(it) }
        } else {
            clockSkewed = false
        }
    }

    /**
     * Skew is local time minus server time in milliseconds, and dividing by 1000 truncates to
     * whole seconds. A skew of 61,500 ms gives 61 and sets the flag, 60,999 ms gives 60 and clears
     * it, and -61,000 ms also sets it because of abs.
     */
    private fun syncServerTime(body: ResponseBody) {
        val skew = System.currentTimeMillis() - Transporter.INSTANCE.toServerTime(body)
        clockSkewed = abs((skew / 1000)) > 60
    }

    private fun getDisposables(): CompositeDisposable {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        return disposables!!
    }

    /**
     * The zip emits only after both requests succeed, and an error from either goes to
     * onJobsError; work runs on the io scheduler and results arrive on the ui scheduler.
     */
    private fun loadJobs(forceRefresh: Boolean) {
        loading = true
        scene?.showLoading(true)

        val dataSource: Single<List<Job>> = jobManager.getJobs(forceRefresh)
        val annSource: Single<List<AnnouncementDetails>> =
            profileManager.getAnnouncements()
        getDisposables().add(
            Single.zip(dataSource,
                annSource,
                BiFunction<List<Job>, List<AnnouncementDetails>, List<Job>> { jobs, announcementList ->
                    combineJobs(
                        jobs,
                        announcementList
                    )
                })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { jobs: List<Job> ->
                        onJobsLoaded(
                            jobs
                        )
                    }
                ) { error: Throwable -> onJobsError(error) })
    }


    /**
     * Used as the zip function: it keeps the announcements on the presenter and returns the jobs
     * unchanged.
     */
    private fun combineJobs(
        jobs: List<Job>,
        announcements: List<AnnouncementDetails>
    ): List<Job> {
        this.announcements = announcements
        return jobs
    }

    private fun onJobsLoaded(result: List<Job>) {
        loading = false
        // A missing preference counts as true, so the tutorial shows until the key is set to
        // false.
        val showTutorial = preferences.getBoolean("show_tutorial", true)

        // The scene gets only the jobs the filter manager lets through, then the filter bar is
        // redrawn with the current parents, sort, query and listener.
        scene?.showJobs(filterManager.getFilteredJobs(result), showTutorial, tutorialListener)
        scene?.showFilters(
            filterManager.getParentFilters(),
            filterManager.getSortFilter(),
            filterManager.query,
            filterListener
        )

        scene?.showLoading(false)

        if (profileManager.isPendingNotice) {
            scene?.showNotice(profileManager.pendingNotice)
        }
    }


    /**
     * Ends the loading state as on success, then lets the base class handle the error before the
     * scene shows its error state.
     */
    private fun onJobsError(error: Throwable) {
        loading = false
        scene?.showLoading(false)
        handleError(error)
        scene?.showError()
        Timber.e(error)
    }
}
