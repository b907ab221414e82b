/*
 * Plain DialogFragment version of the same base view. Dagger injects profileManager and presenter
 * in onAttach. onStart attaches the abstract state property to the presenter, onStop calls
 * presenter.start and onDestroy calls presenter.stop. ProgressState values become alert or
 * progress dialogs held in one field, which hideLoading dismisses. showError logs out through
 * logoutAndRestart.
 */
package com.belvorix.hive.util

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.common.views.BannedUserView
import com.belvorix.hive.mvp.BaseView2
import com.belvorix.hive.mvp.PresentedView
import com.belvorix.hive.mvp.ProgressState
import com.hivereactnative.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseFragment2<S : BaseView2, T : PresentedView<S>> : DialogFragment(), BaseView2 {
    @Inject
    lateinit var profileManager: ProfileManager

    @Inject
    lateinit var presenter: T
    /**
     * Holds only the last dialog from addCard, so earlier dialogs can no longer be reached by
     * hideLoading.
     */
    private var dialog: Dialog? = null

    override fun addCard(data: ProgressState) {
        // A positive total is read as a string resource id and takes precedence over title. A
        // total of zero or less falls back to title.
        val message = if (data.total > 0) getString(data.total) else data.title
        when (data.kind) {
            ProgressState.DialogType.ALERT -> {
                val adb = AlertDialogBuilder(requireContext())
                        .setCancelable(false)
                        .setMessageText(message)
                        .setHideNegativeButton(true)
                        .setNegativeButtonRes(R.string.ok, null)
                // A positive progress value is a title resource id, and the alert then gets that
                // title.
                if (data.progress > 0) adb.setTitleRes(data.progress)
                dialog = adb.create()
                dialog?.show()
            }
            ProgressState.DialogType.PROGRESS -> {
                val pd = ProgressDialog(context)
                // The progress dialog can be cancelled only when data.isVisible is true.
                pd.setCancelable(data.isVisible)
                dialog = pd
                pd.setMessage(message)
                if (data.progress > 0) {
                    dialog?.setTitle(getString(data.progress))
                }
                dialog?.show()
            }
            else -> {
            }
        }
    }

    /**
     * Same as BaseMvpActivity.setRefreshing, on the host activity's window: the screen stays on
     * while enabled.
     */
    override fun setRefreshing(enable: Boolean) {
        if (enable) {
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because a DialogFragment's style must be set before its dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so the lateinit fields are ready by onStart.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }

    /**
     * Reuses addCard, so this opens another dialog of data.kind.
     */
    override fun removeCard(data: ProgressState) = addCard(data)

    /**
     * Clears every child of the root view before adding BannedUserView, so the banner replaces the
     * content. The view must be a non-null ViewGroup.
     */
    override fun showLoading() {
        (view as ViewGroup).removeAllViews()
        (view as ViewGroup).addView(BannedUserView(requireActivity()))
    }

    override fun hideLoading() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(state)
    }

    override fun onStop() {
        super.onStop()
        presenter.start()
    }

    override fun showError() = logoutAndRestart(requireActivity(), profileManager)

    abstract val state: S
}
