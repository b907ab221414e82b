/*
 * Loads one leaderboard page, chosen by the stored period, and shows its users and the user's rank
 * on the attached scene. The period defaults to DAILY and is replaced by restoreState from a
 * bundle built by createArguments, so it must be restored before attachScene for the right page to
 * load. Each attach starts a load tracked in a composite disposable that onDestroyView disposes.
 */
package com.belvorix.hive.presenter

import android.os.Bundle
import com.belvorix.hive.core.uimodel.LeaderboardUser
import com.belvorix.hive.base.BasePresenter
import com.belvorix.hive.base.SchedulerProvider
import com.belvorix.hive.analytics.LeaderboardRepository
import com.belvorix.hive.mvp.view.LeaderboardScene
import com.belvorix.hive.mvp.view.LeaderboardView
import com.belvorix.hive.presenter.Period as LeaderboardPageType
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class LeaderboardPresenter(
    private val leaderboardManager: LeaderboardRepository,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<LeaderboardScene>(), LeaderboardView {
    private var pageType: LeaderboardPageType
    private var disposables: CompositeDisposable? = null

    init {
        pageType = LeaderboardPageType.DAILY
    }

    override fun restoreState(bundle: Bundle) {
        // The bundle must hold a period under PAGE_TYPE_KEY; a missing entry yields null, and the
        // cast to the non-null type throws.
        pageType = bundle.getSerializable(PAGE_TYPE_KEY) as LeaderboardPageType
    }


    override fun attachScene(scene: LeaderboardScene) {
        super.attachScene(scene)
        getDisposables().add(getLeaderboardSource()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(this::onLeaderboardLoaded,
                this::onLeaderboardError))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getDisposables().dispose()
        disposables = null
    }

    /**
     * The when covers every period, so each maps to exactly one repository call; the pair's first
     * value is the rank and its second the user list, as onLeaderboardLoaded reads them.
     */
    private fun getLeaderboardSource(): Single<Pair<Int, List<LeaderboardUser>>> {
        return when (pageType) {
            LeaderboardPageType.ALL -> leaderboardManager.getAllTimeLeaderboard()
            LeaderboardPageType.DAILY -> leaderboardManager.getDailyLeaderboard()
            LeaderboardPageType.WEEKLY -> leaderboardManager.getWeeklyLeaderboard()
        }
    }

    /**
     * Recreated after onDestroyView sets it to null, since a disposed composite disposes whatever
     * is added to it later.
     */
    private fun getDisposables(): CompositeDisposable {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        return disposables!!
    }

    private fun onLeaderboardLoaded(result: Pair<Int, List<LeaderboardUser>>) {
        scene?.showUsers(result.second)
        scene?.setUserRank(result.first)
    }

    private fun onLeaderboardError(error: Throwable) {
        handleError(error)
    }

    companion object {
        private val PAGE_TYPE_KEY = "PAGE_TYPE"

        val keyName: String
            get() = PAGE_TYPE_KEY

        /** The home screen's name for createArguments. */
        fun createArgs(pageType: LeaderboardPageType): Bundle = createArguments(pageType)

        fun createArguments(pageType: LeaderboardPageType): Bundle {
            val args = Bundle()
            args.putSerializable(keyName, pageType)
            return args
        }
    }
}
