/*
 * Shows graph and summary stats for one job over a date range. readArguments takes the stat detail
 * from the intent and waits for the first profile, whose creation date sets the scene's start time
 * and the default range, which triggers the first load; later ranges from the scene load through
 * setDateRange. Each load shows a non-cancelable progress dialog, formats the dates as yyyy-MM-dd
 * and calls the stats API, with the results converted for the scene. Requests sit in a composite
 * disposable that onDestroyView disposes and drops.
 */
package com.belvorix.hive.presenter

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import com.belvorix.hive.core.uimodel.StatDetail
import com.belvorix.hive.dagger.ApiService
import com.belvorix.hive.entity.Profile
import com.belvorix.hive.entity.StatGraphDetailsResponse
import com.belvorix.hive.entity.Transporter
import com.belvorix.hive.base.BasePresenter
import com.belvorix.hive.base.SchedulerProvider
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.mvp.ProgressState
import com.belvorix.hive.mvp.view.StatsPresenter as StatsActions
import com.belvorix.hive.mvp.view.StatsScene
import com.belvorix.hive.util.TimeFormatter
import com.hivereactnative.R
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StatsPresenter(
    private val hiveApi: ApiService,
    private val schedulerProvider: SchedulerProvider,
    private val profileManager: ProfileManager
) : BasePresenter<StatsScene>(), StatsActions {
    /**
     * Set by readArguments and read by attachScene and loadStats, so readArguments has to run
     * first or the lateinit access throws.
     */
    private lateinit var statDetail: StatDetail

    private var disposables: CompositeDisposable? = null


    override fun readArguments(intent: Intent) {
        statDetail = intent.getSerializableExtra("STAT_DETAIL") as StatDetail
        // take(1) handles only the first profile emitted and then ends the subscription; errors
        // from it are dropped.
        getDisposables().add(
            profileManager.observeProfile()
                .take(1)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onProfileLoaded, this::ignoreError)
        )
    }


    override fun attachScene(scene: StatsScene) {
        super.attachScene(scene)
        scene.setStatDetail(statDetail)
    }

    /**
     * A dialog still showing from an unfinished load is hidden here, since disposing the request
     * means onStatsLoaded will never run.
     */
    override fun onDestroyView() {
        scene?.hideProgress()
        super.onDestroyView()
        getDisposables().dispose()
        disposables = null
    }

    override fun loadStats(startDate: Date, endDate: Date) {
        val progress = ProgressState(ProgressState.DialogType.PROGRESS)
        progress.setMessage(R.string.loading)
        progress.setCancelable(false)
        scene?.showProgress(progress)
        // Locale.US keeps the digits and calendar fixed whatever the device locale is; only the
        // day part of each date reaches the API.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val start: String = formatter.format(startDate)
        val end: String = formatter.format(endDate)
        getDisposables().add(
            hiveApi.getStatGraphDetails(start, end, statDetail.jobId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::onStatsLoaded, this::onStatsError)
        )
    }


    // The screen passes its intent under this name.
    override fun handleIntent(intent: Intent) {
        readArguments(intent)
    }

    // Setting a date range loads the stats for it.
    override fun setDateRange(result: Date, startDate: Date) {
        loadStats(result, startDate)
    }

    private fun getDisposables(): CompositeDisposable {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        return disposables!!
    }


    private fun onStatsLoaded(response: StatGraphDetailsResponse) {
        scene?.hideProgress()
        scene?.showStats(
            Transporter.INSTANCE.toStatGraphItems(response.stats),
            Transporter.INSTANCE.toSummaryStats(response.summaryStats)
        )
    }


    private fun onStatsError(error: Throwable) {
        Timber.e(error)
        scene?.showError()
        handleError(error)
    }

    /**
     * The start is the later of account creation and six days before now, and the range ends now.
     * An account made two days ago starts at its creation time, and one made a month ago starts
     * six days back.
     */
    private fun onProfileLoaded(profile: Profile) {
        val startTime: Long = TimeFormatter.INSTANCE.parseDate(profile.createdOn!!).time
        scene?.setStartTime(startTime)
        val now = System.currentTimeMillis()
        val weekAgo = now - 6 * DateUtils.DAY_IN_MILLIS
        val start = Date(if (startTime > weekAgo) startTime else weekAgo)
        val end = Date(now)
        scene?.setDateRange(start, end)
        loadStats(start, end)
    }

    private fun ignoreError(error: Throwable) {
        // Ignore
    }

    companion object {
        fun createArguments(statDetail: StatDetail): Bundle {
            val args = Bundle()
            args.putSerializable("STAT_DETAIL", statDetail)
            return args
        }
    }
}
