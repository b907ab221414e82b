/*
 * Base bottom-sheet fragment that implements BaseView2 on behalf of a Dagger-injected presenter of
 * type T. Dagger fills profileManager and presenter in onAttach. onStart attaches the view from
 * getState, onStop calls presenter.start, and onDestroy calls presenter.stop. addCard turns a
 * ProgressState into an alert or a progress dialog and keeps it for hideLoading to dismiss, and
 * showError logs out through logoutAndRestart.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hivereactnative.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseFragment<S : BaseView2, T : PresentedView<S>> : BottomSheetDialogFragment(), BaseView2 {
    @Inject
    lateinit var profileManager: ProfileManager

    @Inject
    lateinit var presenter: T
    /**
     * Only the most recent dialog is kept: a second addCard overwrites this reference, so
     * hideLoading dismisses just that one.
     */
    private var dialog: Dialog? = null
    override fun addCard(data: ProgressState) {
        // A positive total is used as a string resource id. Otherwise title is shown as is, so
        // total 0 with title "Saving" shows "Saving".
        val message = if (data.total > 0) getString(data.total) else data.title
        when (data.kind) {
            ProgressState.DialogType.ALERT -> {
                val adb = AlertDialogBuilder(requireContext())
                    .setCancelable(false)
                    .setMessageText(message)
                    .setHideNegativeButton(true)
                    .setNegativeButtonRes(R.string.ok, null)
                // progress is used as a title resource id, and a title is set only when it is
                // positive.
                if (data.progress > 0) {
                    adb.setTitleRes(data.progress)
                }
                dialog = adb.create()
                dialog?.show()
            }
            ProgressState.DialogType.PROGRESS -> {
                val pd = ProgressDialog(context)
                // isVisible decides whether the user can cancel the progress dialog.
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
     * Delegates to addCard, so it builds and shows a new dialog from data.
     */
    override fun removeCard(data: ProgressState) {
        addCard(data)
    }

    /**
     * Casts the fragment's root view to ViewGroup and appends a BannedUserView to it, so the view
     * must exist and be a ViewGroup.
     */
    override fun showLoading() {
        (view as ViewGroup).addView(BannedUserView(requireActivity()))
    }

    override fun hideLoading() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun showError() {
        logoutAndRestart(requireActivity(), profileManager)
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
        // setStyle has to run before the dialog is built, which is why it is called here.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so the lateinit fields are set before onStart
        // reads presenter.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(getState())
    }

    override fun onStop() {
        super.onStop()
        presenter.start()
    }

    abstract fun getState(): S
}
