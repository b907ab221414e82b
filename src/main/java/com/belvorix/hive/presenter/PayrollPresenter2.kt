/*
 * Shows one Payroll passed in a Bundle and lets the user retry its payment. attachScene shows the
 * payroll and subscribes to profile updates, caching the latest Profile. retryPayment uses that
 * cached profile to choose between asking for PayPal authorization and calling the API, then shows
 * the response message or an error. Every subscription goes into one lazily created
 * CompositeDisposable that onDestroy disposes. restoreState must run before attachScene, because
 * the payroll is read with !!.
 */
package com.belvorix.hive.presenter

import android.os.Bundle
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.core.uimodel.Payroll
import com.belvorix.hive.dagger.ApiService
import com.belvorix.hive.entity.ApiException
import com.belvorix.hive.entity.Profile
import com.belvorix.hive.entity.RetryPaymentResponse
import com.belvorix.hive.mvp.view.RecordView
import com.belvorix.hive.mvp.view.SelectionView
import com.belvorix.hive.base.BasePresenter
import com.belvorix.hive.base.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import timber.log.Timber

class PayrollPresenter2 constructor(
        private val hiveApi: ApiService,
        private val schedulerProvider: SchedulerProvider,
        private val profileManager: ProfileManager

)
    : BasePresenter<RecordView>(), SelectionView {

    companion object PayrollArgs {

        private const val PAYROLL_KEY = "PAYROLL"

        fun getKey(): String {
            return PAYROLL_KEY
        }

        fun create(payroll: Payroll): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(getKey(), payroll)
            return bundle
        }

    }


    private var payroll: Payroll? = null
    private var disposables: CompositeDisposable? = null
    private var profile: Profile? = null

    private fun getDisposables(): CompositeDisposable {
        // Created on first use and stored. Once onDestroy sets the field to null, the next call
        // creates a new container.
        return disposables ?: CompositeDisposable().apply {
            disposables = this
        }

    }

    private fun onProfileLoaded(profile: Profile) {
        this.profile = profile
    }

    private fun onProfileError(e: Throwable) {

    }

    private fun showRetryMessage(response: RetryPaymentResponse) {
        scene?.showMessage(response.message)
    }

    private fun onRetryError(e: Throwable) {

        Timber.e(e)

        // ApiException and any other error show "error", while IOException shows nothing. Every
        // case is logged first and then passed to handleError.
        when {
            e is ApiException -> {
                scene?.showMessage("error")
            }
            e is IOException -> {

            } else -> {
            scene?.showMessage("error")
        }
        }

        handleError(e)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field after dispose means the next getDisposables call creates a new
        // container, instead of returning a disposed one that would dispose anything added at
        // once.
        getDisposables().dispose()
        disposables = null
    }

    override fun restoreState(bundle: Bundle) {
        payroll = bundle.getSerializable(getKey()) as Payroll
    }

    override fun attachScene(scene: RecordView) {
        super.attachScene(scene)
        this.scene?.showPayroll(payroll!!)

        // Profile loading runs on the io scheduler, and results are delivered on the main
        // scheduler before they touch the scene.
        getDisposables().add(profileManager.observeProfile()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe(
                        { profile -> onProfileLoaded(profile) }
                ) { e -> onProfileError(e) }
        )
    }

    // The detail screen's retry button hands over the payroll id as the selection.
    override fun setSelectedId(paymentById: Long) = retryPayment(paymentById)

    fun retryPayment(payrollId: Long) {
        // The profile stays null until the first emission arrives, so a retry tapped before then
        // also asks for PayPal authorization.
        if (profile?.paypalAuth == null) {
            scene?.showPaypalAuthRequired(payrollId)
        } else {
            getDisposables().add(hiveApi.retryPayment(payrollId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.main())
                    .subscribe(
                            { response -> showRetryMessage(response) }
                    ) { e -> onRetryError(e) }
            )
        }
    }
}
