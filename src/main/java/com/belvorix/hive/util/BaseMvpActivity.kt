/*
 * Base activity implementing BaseView2. Dagger injects the presenter, profileManager and a
 * fragment injector in onCreate, and the activity then serves that injector to its fragments.
 * onStart attaches getState() to the presenter, onStop calls presenter.start, onDestroy calls
 * presenter.stop, and onResume re-syncs the stored theme. ProgressState values become dialogs
 * whose dismissal calls the open hooks onAlertDismissed or onProgressCancelled. rootView, looked
 * up in setContentView, hosts snackbars and the BannedUserView.
 */
package com.belvorix.hive.util

import android.app.Dialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.analytics.ProfileManager
import com.belvorix.hive.base.utils.DeviceUtils
import com.belvorix.hive.common.views.BannedUserView
import com.belvorix.hive.mvp.BaseView2
import com.belvorix.hive.mvp.PresentedView
import com.belvorix.hive.mvp.ProgressState
import com.google.android.material.snackbar.Snackbar
import com.hivereactnative.R
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber

abstract class BaseMvpActivity<S : BaseView2, T : PresentedView<S>> : AppCompatActivity(), BaseView2, HasAndroidInjector {
    @Inject
    lateinit var profileManager: ProfileManager

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var presenter: T
    /**
     * The last dialog shown by addCard. Subclasses can read it, but only this class assigns it.
     */
    protected var dialog: Dialog? = null
        private set
    /**
     * Looked up by R.id.rootView when a layout resource is set. It stays null if the layout lacks
     * that id or another setContentView overload is used, and then showSnackbar and showLoading do
     * nothing.
     */
    protected var rootView: ViewGroup? = null
        private set

    override fun addCard(data: ProgressState) {
        val message = if (data.total > 0) getString(data.total) else data.title
        when (data.kind) {
            ProgressState.DialogType.ALERT -> {
                // Besides the OK click handling, a dismiss listener calls onAlertDismissed on
                // every dismissal, so the 1007 path also reaches that hook once the alert closes.
                val adb = AlertDialogBuilder(this)
                        .setMessageText(message)
                        .setNegativeButtonRes(R.string.ok, DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                            // 1007 is the action sent with the profile update broadcast
                            when (data.position) {
                                1007 -> broadcastProfileUpdate()
                                else -> {
                                    this.onAlertDismissed()
                                }
                            }
                        })
                        .setHideNegativeButton(true)
                        .setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface ->
                            this.onAlertDismissed()
                        })
                if (data.progress > 0) {
                    adb.setTitleRes(data.progress)
                }
                dialog = adb.create()
                dialog?.show()
            }
            ProgressState.DialogType.PROGRESS -> {
                val pd = ProgressDialog(this)
                pd.setCancelable(data.isVisible)
                dialog = pd
                // Fires on any dismissal, including hideLoading's dismiss call, so
                // onProgressCancelled runs whether the user cancels or the work finishes.
                dialog?.setOnDismissListener { dialog: DialogInterface ->
                    this.onProgressCancelled()
                }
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

    fun showSnackbar(message: String) {
        Timber.d("Show snack ar message. Root view : $rootView")
        if (rootView != null) {
            Snackbar.make(rootView!!, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun removeCard(data: ProgressState) {
        addCard(data)
    }

    override fun showLoading() {
        // Adds BannedUserView to rootView. Nothing happens if rootView is null.
        rootView?.addView(BannedUserView(this))
    }

    override fun hideLoading() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun setRefreshing(enable: Boolean) {
        if (enable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Returning the injected dispatcher lets fragments such as BaseFragment find their injector
     * through this host during AndroidSupportInjection.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return fragmentInjector
    }

    override fun showError() {
        logoutAndRestart(this, profileManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the fields are set before fragments restored by
        // super.onCreate request injection.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Locks the orientation to landscape when isDrawerFixed(this) is true and to portrait
        // otherwise.
        requestedOrientation = if (!isDrawerFixed(this)) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a theme stored elsewhere is applied when the user returns.
        syncProfileStatus()
    }

    override fun onStart() {
        super.onStart()
        presenter.attach(getState())
    }

    override fun onStop() {
        super.onStop()
        presenter.start()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        rootView = findViewById(R.id.rootView)
    }

    abstract fun getState(): S

    /**
     * Runs after OK clicks on alerts whose position is not 1007, and on any alert dismissal.
     */
    open fun onAlertDismissed() {}

    /**
     * Runs whenever the progress dialog is dismissed.
     */
    open fun onProgressCancelled() {}
    private fun broadcastProfileUpdate() {
        // Local broadcast with action "email" and extra action=1007. Only receivers registered
        // with LocalBroadcastManager in this process get it.
        val intent = Intent("email")
        intent.putExtra("action", 1007)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * Normalizes the stored theme to one of three values and applies it. A null or empty value
     * becomes getTheme(), the ESG and ScreamIEH themes are reapplied as stored, and any other
     * value is replaced by getTheme().
     */
    private fun syncProfileStatus() {
        val theme = profileManager!!.theme
        if (theme.isNullOrEmpty()) {
            DeviceUtils.applyTheme(DeviceUtils.getTheme())
            profileManager!!.theme = DeviceUtils.getTheme()
            return
        }
        if (theme == DeviceUtils.getESGTheme()) {
            DeviceUtils.applyTheme(DeviceUtils.getESGTheme())
            profileManager!!.theme = DeviceUtils.getESGTheme()
        } else if (theme == DeviceUtils.getScreamIEHTheme()) {
            DeviceUtils.applyTheme(DeviceUtils.getScreamIEHTheme())
            profileManager!!.theme = DeviceUtils.getScreamIEHTheme()
        } else {
            DeviceUtils.applyTheme(DeviceUtils.getTheme())
            profileManager!!.theme = DeviceUtils.getTheme()
        }
    }

    companion object {
        /**
         * Runs once when the class is initialized, before any activity instance exists.
         */
        init {
            // Allow vector drawables to be loaded from resources
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
