package com.belvorix.hive.app.home

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.Chronometer
import android.widget.MediaController
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.app.widgets.EditableImageView
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.app.onboard.setFragmentResultListener
import com.belvorix.hive.util.refreshFragments
import com.belvorix.hive.common.views.SiriWaveView
import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.ImageModel
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.core.uimodel.LegalTerms
import com.belvorix.hive.core.uimodel.MultipleFileUploadModel
import com.belvorix.hive.core.uimodel.PracticeTask
import com.belvorix.hive.core.uimodel.Task
import com.belvorix.hive.dagger.GlideProvider
import com.belvorix.hive.ui.image.ImageEditor as ImageUtils
import com.belvorix.hive.analytics.PermissionManager
import com.belvorix.hive.analytics.RecorderState
import com.belvorix.hive.presenter.JobPresenter
import com.belvorix.hive.presenter.JobResultPresenter
import com.belvorix.hive.mvp.ProgressState as DialogConfig
import com.belvorix.hive.mvp.view.Scene
import com.belvorix.hive.mvp.view.UploadPresenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hivereactnative.R
import com.theartofdev.edmodo.cropper.CropImageView
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Serves as the presenter's Scene and also takes upload actions, bottom menu callbacks, the
 * presenter's timer ticks and MediaPlayer errors; getTaskView and getState both return this
 * activity.
 */
class UploadTasksActivity : BaseMvpActivity<Scene, UploadPresenter>(), Scene, UploadActionListener,
    BottomMenuListener, JobPresenter.TimerUi, MediaPlayer.OnErrorListener {

    /**
     * Set by showTaskInfo or showTaskDescription when they get a non-null task, and cleared by
     * showEmptyState; while it is false, the image observer in onCreate ignores every change.
     */
    private var taskLoaded = false
    /**
     * Path of the last MediaStore change passed to the presenter. It stays null until the first
     * change arrives, and after that only paths that sort later get through.
     */
    private var lastPath: String? = null
    private var mediaObserver: ContentObserver? = null
    /**
     * While true, onCreateOptionsMenu returns false so no options menu is shown; the empty state
     * and the time-up state set it, and loading a task clears it.
     */
    private var menuDisabled = false
    /**
     * Cleared when a task is shown and set again when any capture page or task info reset opens.
     * While it is set, the toolbar takes the timer colour, capture pages show the remaining time
     * in the title, and the skip item is hidden.
     */
    private var titleReady = false
    /**
     * Equal to taskCount > 1 after setUploadRequirements; it decides whether a capture is uploaded
     * at once or added to the bottom sheet list.
     */
    private var multiUpload = false
    /**
     * Holds the first value of showCounts and decides multiUpload.
     */
    private var taskCount = 0
    /**
     * Fewest items in the list before updateUploadCount enables the upload button.
     */
    private var minimumUploads = 0
    /**
     * Cap on the list size: showUploadList refuses a longer list, and it is the denominator of the
     * count label.
     */
    private var maximumUploads = 0
    /**
     * Assigned in setupRecyclerView during initViews, so anything that touches it must run after
     * onCreate has wired the views.
     */
    private lateinit var adapter: FileUploadAdapter
    /**
     * Keeps onResume from asking for the audio permission more than once for each activity
     * instance, even after pauses and resumes.
     */
    private var permissionsRequested = false

    /**
     * Behaviour of the uploadSheet layout; it stays null until initViews, and setupRecyclerView
     * attaches its slide and state callback.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Requests the audio permission in requestPermissions and receives the raw permission results
     * forwarded from onRequestPermissionsResult.
     */
    @Inject
    lateinit var permissionManager: PermissionManager

    /**
     * Returns this activity as the Scene; startUpload opens its progress dialog through it.
     */
    override fun getTaskView(): Scene {
        return this
    }

    override fun getState(): Scene = getTaskView()

    /** Dismisses the progress dialog (the upload's) that showDialog opened. */
    private fun dismissDialog() = hideDialog()

    /** Everything below the toolbar: hidden until a task (or the empty state) is shown. */
    private fun getProgressContainer(): View? = findViewById(R.id.progressContainer)

    /** The task's countdown (JobPresenter.TimerUi). */
    override fun updateTimer(hours: Int, minutes: Int, seconds: Int, progress: Int) =
        setTimerText(hours, minutes, seconds, progress)

    /** The task's time is up; true when its upload goes on in the background. */
    override fun onTimerFinished(uploading: Boolean) = setRecordButtonEnabled(uploading)

    /** The tags picked in the tag search (TaskInteractionListener). */
    override fun onJobsLoaded(jobs: List<Job.DataClasses>) = onTagsSelected(jobs)

    /*
     * The contract's first names for this screen's members.
     */

    override fun enableAutoRefreshText(enabled: Boolean, repeat: Int) = showLookingForTask(enabled, repeat)

    override fun setUpRecordingUI(isVisible: Boolean?) = showRecordPage(isVisible)

    override fun showAudioOptions(list: ArrayList<MultipleFileUploadModel>) = showUploadList(list)

    override fun showCaptureState(recorderState: RecorderState) = onRecordingStateChanged(recorderState)

    /**
     * Arguments arrive as total, completed and pending and are stored as task count, minimum
     * uploads and maximum uploads, in that order.
     */
    override fun showCounts(total: Int?, completed: Int?, pending: Int?) = setUploadRequirements(total, completed, pending)

    override fun showFileList(list: List<String>?) = setupBottomMenu(list)

    override fun showLabels(list: List<ImageModel>, merge: Boolean) = showImagePreview(list, merge)

    /**
     * Arguments pass by position: timestamp becomes totalTasks, latitude responseValue, longitude
     * socialDelta, radius userRatingDelta and isBackgroundEnabled qualityMustExceed for the result
     * screen.
     */
    override fun showLocationUpdate(timestamp: Long, latitude: Double, longitude: Double, radius: Double, isBackgroundEnabled: Boolean) =
        openResultScreen(timestamp, latitude, longitude, radius, isBackgroundEnabled)

    override fun showMessage(message: String) = showCheatSheet(message)

    override fun showPlayer(task: Task?) = showTaskInfo(task)

    /**
     * index, total and segment fill the three placeholders of the badge_tasks_title string, in
     * that order.
     */
    override fun showProgressAt(index: Int, total: Int, segment: Int) = setBadgeTitle(index, total, segment)

    override fun showRecordingStatus(recordingStatus: LegalTerms?) = showLegalTerms(recordingStatus)

    override fun showSuggestions(result: PracticeTask<String>?) = showTaskDescription(result)

    override fun showThumbnail(bitmap: Bitmap) = showCapturedImage(bitmap)

    /** Back to the task info page, every capture page and tool closed. */
    override fun hideControls() = showCompletedState()

    /**
     * Same target as hideControls: back to task info with the capture pages, groups and video
     * playback closed.
     */
    override fun reset() = showCompletedState()

    /**
     * Shows no button itself; it goes through onRetry to the presenter's finishIfNeeded.
     */
    override fun showRetakeButton() = onRetry()

    /**
     * Sets the Toolbar directly; the next timer tick through updateTitleTime can replace this
     * text.
     */
    override fun showTitle(title: String) {
        findViewById<Toolbar>(R.id.toolbar).title = title
    }

    override fun showWarning(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Created on the first video preview and reused for every later preview, so only one
     * controller exists for each activity.
     */
    private var mediaController: MediaController? = null

    /**
     * Turns milliseconds into zero-padded minutes and seconds; for example, 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, so "02:05".
     */
    private fun formatDuration(millis: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        // Subtracting the whole minutes leaves 0 to 59 seconds.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes)
        // Minutes are not folded into hours, so 3725000 ms shows as "62:05".
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Called once from onCreate after setContentView. It hides the progress container until a task
     * arrives, makes the toolbar the action bar and attaches the click listeners.
     * bottomSheetBehavior is fetched before setupRecyclerView runs, because that method adds a
     * callback to it.
     */
    private fun initViews() {
        getProgressContainer()?.visibility = View.GONE
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        taskDescriptionView = findViewById(R.id.taskDescription)
        // Links tapped in the description go through TaskWebViewClient, which hands them to
        // another app instead of loading them in this view.
        taskDescriptionView?.webViewClient = TaskWebViewClient()
        // BottomSheetBehavior.from throws unless uploadSheet is a CoordinatorLayout child with a
        // bottom sheet behaviour in the layout.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(findViewById<ConstraintLayout>(R.id.uploadSheet))
        toolbar.setNavigationOnClickListener { handleBackNavigation() }
        // Retry is limited to one call per second; see createThrottledClickListener.
        findViewById<TextView>(R.id.retry).setOnClickListener(createThrottledClickListener())
        findViewById<AppCompatImageButton>(R.id.rotate_action).setOnClickListener {
            // Rotates the shown image 90 degrees and puts the returned bitmap back into the same
            // view, so repeated taps keep turning it.
            val bitmap = ImageUtils.rotate(findViewById<EditableImageView>(R.id.capturedImage), 90F)
            findViewById<EditableImageView>(R.id.capturedImage).setImageBitmap(bitmap)
        }
        findViewById<AppCompatImageButton>(R.id.brightness_action).setOnClickListener { openImageSettings() }
        // Copies the current edited bitmap into the crop view and swaps the edit tools for the
        // crop tools; confirm and cancel swap them back.
        findViewById<AppCompatImageButton>(R.id.crop_action).setOnClickListener {
            val bitmap = ImageUtils.getBitmap(findViewById<EditableImageView>(R.id.capturedImage))
            findViewById<Group>(R.id.cropGroup).visibility = View.VISIBLE
            findViewById<Group>(R.id.editGroup).visibility = View.GONE
            findViewById<CropImageView>(R.id.cropImageView).setImageBitmap(bitmap)
        }
        findViewById<TextView>(R.id.confirm_crop_action).setOnClickListener {
            findViewById<Group>(R.id.cropGroup).visibility = View.GONE
            findViewById<Group>(R.id.editGroup).visibility = View.VISIBLE
            // The cropped bitmap is read before capturedImage is reset, and it then replaces the
            // image, the same order showCapturedImage uses.
            val croppedImage = findViewById<CropImageView>(R.id.cropImageView).croppedImage
            findViewById<EditableImageView>(R.id.capturedImage).reset()
            findViewById<EditableImageView>(R.id.capturedImage).setImageBitmap(croppedImage)
        }
        findViewById<TextView>(R.id.cancel_crop_action).setOnClickListener {
            findViewById<Group>(R.id.cropGroup).visibility = View.GONE
            findViewById<Group>(R.id.editGroup).visibility = View.VISIBLE
        }
        // Sends the edited photo: startUpload shows the blocking progress dialog, then the bitmap,
        // with rotation, crop and brightness changes, is written to a file whose path goes to the
        // presenter.
        findViewById<TextView>(R.id.uploadImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startUpload()
                val bitmap = ImageUtils.getBitmap(findViewById<EditableImageView>(R.id.capturedImage))
                val file = ImageUtils.saveToFile(this@UploadTasksActivity, bitmap)
                presenter.setFilePath(file.path)
                // JobPresenter's setFilePath only keeps the path: send it, as the other uploads do.
                presenter.uploadFiles()
            }
        })
        // Has its own 1000 ms guard: taps at 5000 and 5600 ms of uptime load one task, and a
        // further tap at 6100 ms loads the next.
        findViewById<Button>(R.id.uploadButton).setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.loadNextTask()
            }
        })
        // Leaves the screen without going through the presenter's exit handling.
        findViewById<Button>(R.id.doneButton).setOnClickListener { finish() }
        // The item ids come from setupBottomMenu and are matched in onBottomNavItemSelected.
        findViewById<BottomNavigationView>(R.id.taskActionsbottomNav).setOnNavigationItemSelectedListener { item -> onBottomNavItemSelected(item) }
        findViewById<AppCompatImageView>(R.id.actionRecord).setOnClickListener { onRecordActionClicked() }
        // RESET throws away the current recording; onRecordingStateChanged then rebuilds the
        // record page or returns to task info.
        findViewById<AppCompatImageView>(R.id.actionReset).setOnClickListener { presenter.setRecordingState(RecorderState.RESET) }
        findViewById<AppCompatTextView>(R.id.actionPlay).setOnClickListener { onAudioDoneClicked() }
        // Stops the preview, then sends the recorded video with the progress dialog showing.
        findViewById<TextView>(R.id.videoClose).setOnClickListener {
            startUpload()
            findViewById<VideoView>(R.id.videoPreview).stopPlayback()
            presenter.uploadFiles()
        }
        // Opens the file picker; its result comes back through onActivityResult.
        findViewById<TextView>(R.id.browseTextView).setOnClickListener { presenter.openFileBrowser(this) }
        findViewById<Button>(R.id.donePreview).setOnClickListener { presenter.onDone() }
        setupRecyclerView()
        // Hides the loading layout before the presenter handles the photo action.
        findViewById<AppCompatImageView>(R.id.capturePhotoAction)
                .setOnClickListener {
                    setProgressVisible(false)
                    presenter.onCameraResult()
                }
        findViewById<AppCompatImageView>(R.id.captureVideoAction)
                .setOnClickListener {
                    setProgressVisible(false)
                    presenter.onTakeVideoClicked()
                }
    }

    // Item ids match those added in setupBottomMenu.
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        // Returning false for any other id leaves the tapped item unselected. Id 3 passes true to
        // openCamera because setupBottomMenu gives that id to the take_video entry.
        when (item.itemId) {
            1 -> presenter.openCamera(this)
            2 -> presenter.onRecordClicked(this)
            3 -> presenter.openCamera(this, true)
            4 -> presenter.onBrowseClicked(this)
            else -> return false
        }
        return true
    }

    // The record button's tag holds the drawable it currently shows.
    private fun onRecordActionClicked() {
        // The tag holds an Int drawable id and is compared by value; any other tag, such as none
        // before showRecordPage sets one, does nothing.
        val tag = findViewById<AppCompatImageView>(R.id.actionRecord).tag
        when (tag) {
            R.drawable.ic_record_audio -> presenter.setRecordingState(RecorderState.START_RECORDING)
            R.drawable.ic_stop_record -> presenter.setRecordingState(RecorderState.STOPPED_RECORDING)
            R.drawable.ic_play_audio -> presenter.setRecordingState(RecorderState.START_PLAYING)
            R.drawable.ic_pause_audio -> presenter.setRecordingState(RecorderState.STOP_PLAYING)
        }
    }

    /**
     * Pauses playback if it is running. Without multiUpload it uploads the clip now; with
     * multiUpload it adds the clip to the list and returns from the audio page to the preview and
     * bottom sheet.
     */
    private fun onAudioDoneClicked() {
        if (findViewById<AppCompatImageView>(R.id.actionRecord).tag == R.drawable.ic_pause_audio) {
            presenter.setRecordingState(RecorderState.STOP_PLAYING)
        }
        if (!multiUpload) {
            startUpload()
            presenter.uploadFiles()
        } else {
            presenter.addToUploadList()
            findViewById<ConstraintLayout>(R.id.previewContainer).visibility = View.VISIBLE
            findViewById<CoordinatorLayout>(R.id.bottomSheetCoordinator).visibility = View.VISIBLE
            findViewById<View>(R.id.audioInfoPage).visibility = View.GONE
        }
    }

    /**
     * Closes one layer for each press. Crop goes back to edit, an open edit or video page goes
     * back to task info, and the audio page goes back through RESET and then NOT_STARTED. Only
     * when none of these is open does the presenter get onExit. Crop is checked first because
     * editGroup is hidden while cropping.
     */
    private fun handleBackNavigation() {
        if (findViewById<Group>(R.id.cropGroup).visibility == View.VISIBLE) {
            findViewById<Group>(R.id.editGroup).visibility = View.VISIBLE
            findViewById<Group>(R.id.cropGroup).visibility = View.GONE
            return
        } else if (findViewById<Group>(R.id.editGroup)?.visibility == View.VISIBLE
                || findViewById<View>(R.id.videoInfoPage)?.visibility == View.VISIBLE) {
            showCompletedState()
            return
        } else if (findViewById<View>(R.id.audioInfoPage)?.visibility == View.VISIBLE) {
            // RESET tears down the player and the recorder view; NOT_STARTED then shows task info
            // through showCompletedState.
            presenter.setRecordingState(RecorderState.RESET)
            presenter.setRecordingState(RecorderState.NOT_STARTED)
            return
        }
        presenter.onExit()
    }

    /**
     * Used when the presenter hands over no task. It marks nothing as loaded, hides the
     * description, shows the image page with jobStateIcon and hides the options menu through
     * menuDisabled.
     */
    private fun showEmptyState() {
        taskLoaded = false
        menuDisabled = true
        findViewById<ScrollView>(R.id.taskInfoPage).visibility = View.GONE
        findViewById<View>(R.id.imageInfoPage).visibility = View.VISIBLE
        findViewById<View>(R.id.jobStateIcon).visibility = View.VISIBLE
        setProgressVisible(false)
        invalidateOptionsMenu()
    }

    /**
     * Starts the chronometer from 00:00; any exception is printed and not thrown.
     */
    private fun startRecordingTimer() {
        try {
            findViewById<Chronometer>(R.id.chrono).base = SystemClock.elapsedRealtime()
            findViewById<Chronometer>(R.id.chrono).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the multi-upload sheet. Its upload action sends the collected list, and the adapter's
     * callback recounts the items after each change so the count label and the upload button stay
     * current.
     */
    private fun setupRecyclerView() {
        findViewById<ConstraintLayout>(R.id.uploadSheet)!!.findViewById<AppCompatTextView>(R.id.upload).setOnClickListener {
            startUpload()
            presenter.uploadFiles()
        }
        // The lambda reads adapter, which is assigned in this same statement; the adapter only
        // calls it later, by which time the field is set.
        adapter = FileUploadAdapter(arrayListOf(), { _ ->
            updateUploadCount(adapter.getItems().size)
        })
        findViewById<RecyclerView>(R.id.itemsList).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.itemsList).adapter = adapter
        findViewById<AppCompatImageView>(R.id.openBottomSheet).setOnClickListener { toggleBottomSheet() }
        // Flips the handle icon when the sheet settles expanded or collapsed, and turns it while
        // dragging; an offset of 0.5 gives 90 degrees and full expansion gives 180.
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        findViewById<AppCompatImageView>(R.id.openBottomSheet).setImageResource(R.drawable.ic_drawer_open)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        findViewById<AppCompatImageView>(R.id.openBottomSheet).setImageResource(R.drawable.ic_drawer_close)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                findViewById<AppCompatImageView>(R.id.openBottomSheet).rotation = slideOffset * 180
            }
        })
    }

    /**
     * Each listener this makes keeps its own last-click time, so two retry taps less than 1000 ms
     * apart reach onRetryClicked only once.
     */
    private fun createThrottledClickListener(): View.OnClickListener {
        return object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.onRetryClicked(this@UploadTasksActivity)
            }
        }
    }

    /**
     * Puts the chronometer back to 00:00 and stops it; used on RESET, on a new record page and
     * after recording stops.
     */
    private fun resetRecordingTimer() {
        try {
            findViewById<Chronometer>(R.id.chrono).base = SystemClock.elapsedRealtime()
            findViewById<Chronometer>(R.id.chrono).stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Full volume makes the waveform move while recording; showWaveform leaves it at 0.
     */
    fun setWaveformActive() {
        try {
            findViewById<SiriWaveView>(R.id.waveformTutorial).setVolume(100f)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows and starts the waveform at volume 0; START_RECORDING calls setWaveformActive right
     * after to raise it.
     */
    fun showWaveform() {
        try {
            findViewById<SiriWaveView>(R.id.waveformTutorial).visibility = View.VISIBLE
            if (findViewById<SiriWaveView>(R.id.waveformTutorial) != null) {
                findViewById<SiriWaveView>(R.id.waveformTutorial).start()
            }
            if (findViewById<SiriWaveView>(R.id.waveformTutorial) != null) {
                findViewById<SiriWaveView>(R.id.waveformTutorial).setVolume(0f)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * INVISIBLE keeps the waveform's space in the layout, so the record controls do not shift when
     * it hides.
     */
    private fun resetWaveform() {
        try {
            findViewById<SiriWaveView>(R.id.waveformTutorial).visibility = View.INVISIBLE
            if (findViewById<SiriWaveView>(R.id.waveformTutorial) != null) {
                findViewById<SiriWaveView>(R.id.waveformTutorial).setVolume(0f)
            }
            if (findViewById<SiriWaveView>(R.id.waveformTutorial) != null) {
                findViewById<SiriWaveView>(R.id.waveformTutorial).stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for the audio permission. A denial or an error shows a toast and nothing else; after
     * the first result or error the composite disposes its subscription.
     */
    private fun requestPermissions() {
        val compositeDisposable = io.reactivex.disposables.CompositeDisposable()
        compositeDisposable.add(permissionManager.requestAudioPermission(this@UploadTasksActivity)
                .subscribe({ granted: Boolean? ->
                    if (granted != null) {
                        if (granted) {
                            compositeDisposable.dispose()
                        } else {
                            Toast.makeText(this@UploadTasksActivity, "Enable Permissions", Toast.LENGTH_LONG)
                                    .show()
                            compositeDisposable.dispose()
                        }
                    }
                    compositeDisposable.dispose()
                }, {
                    Toast.makeText(this@UploadTasksActivity, "Enable Permissions", Toast.LENGTH_LONG)
                            .show()
                    compositeDisposable.dispose()
                })
        )
    }

    /**
     * Updates the sheet's count and upload button. For example, count 2 with minimumUploads 3 and
     * maximumUploads 5 shows " 2/5" and leaves upload disabled; at count 3 it becomes enabled and
     * selected.
     */
    private fun updateUploadCount(count: Int) {
        findViewById<ConstraintLayout>(R.id.uploadSheet)!!
                .findViewById<AppCompatTextView>(R.id.uploadCount).text = " $count/$maximumUploads"
        if (count >= minimumUploads) {
            findViewById<ConstraintLayout>(R.id.uploadSheet)!!.findViewById<AppCompatTextView>(R.id.upload).isEnabled = true
            findViewById<ConstraintLayout>(R.id.uploadSheet)!!.findViewById<AppCompatTextView>(R.id.upload).isSelected = true
        } else {
            findViewById<ConstraintLayout>(R.id.uploadSheet)!!.findViewById<AppCompatTextView>(R.id.upload).isEnabled = false
            findViewById<ConstraintLayout>(R.id.uploadSheet)!!.findViewById<AppCompatTextView>(R.id.upload).isSelected = false
        }
    }

    /**
     * Expands the sheet unless it is already expanded, in which case it collapses it; a null
     * behaviour does nothing.
     */
    private fun toggleBottomSheet() {
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            bottomSheetBehavior?.let { it.state = BottomSheetBehavior.STATE_EXPANDED }
        }
    }

    /**
     * Called on each timer tick. On crop, audio, edit or video pages the title shows the remaining
     * time once titleReady is set; on any other page it goes back to the task_info title.
     */
    fun updateTitleTime(time: String) {
        if (findViewById<Group>(R.id.cropGroup).visibility == View.VISIBLE
                || findViewById<View>(R.id.audioInfoPage)?.visibility == View.VISIBLE
                || findViewById<Group>(R.id.editGroup)?.visibility == View.VISIBLE
                || findViewById<View>(R.id.videoInfoPage)?.visibility == View.VISIBLE) {
            if (titleReady) findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.time_remaining) + " " + time
        } else findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.task_info)
    }

    /**
     * Resets the audio page to its first step: record icon with a matching tag, reset and done
     * disabled, seek bar at 0 of 0, and both time labels posted to read "00:00" after layout. The
     * tag has to change with the icon because onRecordActionClicked reads only the tag.
     */
    override fun showRecordPage(b: Boolean?) {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)
        findViewById<View>(R.id.audioInfoPage).visibility = View.VISIBLE
        findViewById<View>(R.id.imageInfoPage).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.previewContainer).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.actionReset).isEnabled = false
        findViewById<AppCompatTextView>(R.id.actionPlay).isEnabled = false
        findViewById<Group>(R.id.recordGroup).visibility = View.VISIBLE
        findViewById<Group>(R.id.playbackGroup).visibility = View.INVISIBLE
        findViewById<AppCompatImageView>(R.id.actionRecord).setImageResource(R.drawable.ic_record_audio)
        findViewById<AppCompatImageView>(R.id.actionRecord).tag = R.drawable.ic_record_audio
        findViewById<SeekBar>(R.id.audioSeekBar).progress = 0
        findViewById<SeekBar>(R.id.audioSeekBar).max = 0
        findViewById<AppCompatTextView>(R.id.currentTime).post { updateProgressLabel() }
        findViewById<AppCompatTextView>(R.id.totalTime).post {
            showMaxDuration()
        }
        titleReady = true

        // In multi-upload mode the sheet is hidden while recording; onAudioDoneClicked and
        // showCompletedState bring it back.
        if (multiUpload) {
            findViewById<CoordinatorLayout>(R.id.bottomSheetCoordinator)
                    .visibility = View.GONE
        }
        invalidateOptionsMenu()
    }

    /**
     * Shows the seek bar's progress as elapsed time; called only from showRecordPage, where it
     * reads 0.
     */
    private fun updateProgressLabel() {
        findViewById<AppCompatTextView>(R.id.currentTime).text =
                formatDuration(findViewById<SeekBar>(R.id.audioSeekBar).progress.toLong())
    }

    /**
     * Shows the seek bar's maximum as total time; setAudioDuration later sets both once the player
     * is prepared.
     */
    private fun showMaxDuration() {
        findViewById<AppCompatTextView>(R.id.totalTime).text =
                formatDuration(findViewById<SeekBar>(R.id.audioSeekBar).max.toLong())
    }

    /**
     * Reads the live player position; progressUpdater calls it while audio is playing.
     */
    private fun updateTimeLabel() {
        findViewById<AppCompatTextView>(R.id.currentTime).text =
                formatDuration(audioPlayer!!.currentPosition.toLong())
    }

    /**
     * Accepts the list only while it fits: with maximumUploads 5, a list of 5 is shown with the
     * sheet expanded, while a list of 6 loses its last entry and shows the limit toast, and the
     * adapter keeps its previous items.
     */
    override fun showUploadList(newList: ArrayList<MultipleFileUploadModel>) {

        if (newList.size <= maximumUploads) {
            adapter.setItems(newList)
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            findViewById<AppCompatImageView>(R.id.openBottomSheet)
                    .setImageResource(R.drawable.ic_drawer_open)
            updateUploadCount(newList.size)
        } else {
            // The caller's ArrayList is the same object, so dropping its last entry here also
            // removes it for the caller.
            newList.removeAt(newList.size - 1)
            Toast.makeText(this@UploadTasksActivity, getString(R.string.s_max_upload_rechd), Toast.LENGTH_LONG)
                    .show()
        }
    }

    /**
     * Returns to task info: closes the video, audio and image pages and all four groups, disables
     * the audio actions, stops any video preview and, in multi-upload mode, shows the bottom sheet
     * again.
     */
    override fun showCompletedState() {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_cross_dark)
        findViewById<View>(R.id.videoInfoPage).visibility = View.GONE
        findViewById<View>(R.id.audioInfoPage).visibility = View.GONE
        findViewById<View>(R.id.imageInfoPage).visibility = View.GONE
        findViewById<AppCompatImageView>(R.id.actionReset).isEnabled = false
        findViewById<AppCompatTextView>(R.id.actionPlay).isEnabled = false
        findViewById<Group>(R.id.recordGroup).visibility = View.GONE
        findViewById<Group>(R.id.playbackGroup).visibility = View.GONE
        findViewById<Group>(R.id.cropGroup).visibility = View.GONE
        findViewById<Group>(R.id.editGroup).visibility = View.GONE
        titleReady = true
        invalidateOptionsMenu()
        findViewById<ScrollView>(R.id.taskInfoPage).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.previewContainer).visibility = View.VISIBLE
        findViewById<VideoView>(R.id.videoPreview).stopPlayback()

        if (multiUpload) {
            findViewById<CoordinatorLayout>(R.id.bottomSheetCoordinator).visibility = View.VISIBLE
        }
    }

    /**
     * Handles the end of the task's time. It closes an open video or audio page, dismisses the
     * progress dialog, explains the end (upload_in_bg when true, task_expired otherwise), shows
     * the time-up container and hides the options menu.
     */
    override fun setRecordButtonEnabled(enabled: Boolean) {

        if (findViewById<View>(R.id.videoInfoPage)?.visibility == View.VISIBLE) {
            showCompletedState()
        } else if (findViewById<View>(R.id.audioInfoPage)?.visibility == View.VISIBLE) {
            presenter.setRecordingState(RecorderState.RESET)
            presenter.setRecordingState(RecorderState.NOT_STARTED)
        }
        dismissDialog()
        if (enabled) findViewById<TextView>(R.id.endReason).text = getString(R.string.upload_in_bg)
        else findViewById<TextView>(R.id.endReason).text = getString(R.string.task_expired)
        findViewById<View>(R.id.timeUpMainContainer)?.visibility = View.VISIBLE
        setProgressVisible(false)
        // Lets the fragments refresh themselves through the shared refreshFragments helper once
        // time is up.
        refreshFragments(supportFragmentManager)
        menuDisabled = true
        invalidateOptionsMenu()
    }

    /**
     * Pauses only a player that exists and is playing; errors are printed.
     */
    fun pauseAudio() {
        try {
            if (audioPlayer != null) if (audioPlayer!!.isPlaying) {
                audioPlayer!!.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On first use it builds the player with shouldPlay set, so playback starts once preparation
     * ends; after that it resumes the existing player. A null file path from the presenter throws,
     * and the catch prints it.
     */
    fun playAudio() {
        try {
            if (audioPlayer == null) {
                preparePlayer(presenter.getFilePath()!!, true)
            } else {
                audioPlayer!!.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For example, taskCount 3, minimum 2 and maximum 5 turn on multi-upload, show the minimum
     * label ending in "2" and reset the count to " 0/5"; taskCount 1 hides the sheet. A null
     * argument throws at its !!.
     */
    override fun setUploadRequirements(taskCount: Int?, minimumUploads: Int?, maximumUploads: Int?) {
        this.taskCount = taskCount!!
        this.minimumUploads = minimumUploads!!
        this.maximumUploads = maximumUploads!!
        multiUpload = this.taskCount > 1
        if (multiUpload) {
            findViewById<CoordinatorLayout>(R.id.bottomSheetCoordinator)
                    .visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.uploadSheet)!!.findViewById<AppCompatTextView>(R.id.minimumUploads)
                    .text = resources.getString(R.string.minimum_uploads_3) + " " + minimumUploads
            findViewById<ConstraintLayout>(R.id.uploadSheet)!!.findViewById<AppCompatTextView>(R.id.uploadCount).text = " 0/$maximumUploads"
            adapter.notifyDataSetChanged()
        } else {
            findViewById<CoordinatorLayout>(R.id.bottomSheetCoordinator).visibility = View.GONE
        }
    }

    /**
     * Shows or hides the full-screen loading layout.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        if (isVisible) findViewById<View>(R.id.loadingLayout).visibility = View.VISIBLE else findViewById<View>(R.id.loadingLayout).visibility = View.GONE
    }

    /**
     * Hands the tags picked in the tag search to the presenter.
     */
    override fun onTagsSelected(tags: List<Job.DataClasses>) {
        presenter.setTags(tags)
    }

    /**
     * Shows a non-cancelable "uploading" progress dialog, at most once per 1000 ms through the
     * shared lastClickTime field. It first closes any open image settings dialog so that dialog
     * does not stay over the upload.
     */
    fun startUpload() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        refreshImageSettings()
        val progressDialogFragment = DialogConfig(DialogConfig.DialogType.PROGRESS)
        progressDialogFragment.setCancelable(false)
        progressDialogFragment.setMessage(R.string.uploading)
        getTaskView().showDialog(progressDialogFragment)
    }

    /**
     * Looks up the image settings dialog by the class-name tag it was shown with in
     * openImageSettings.
     */
    private fun refreshImageSettings() {
        val fragment = supportFragmentManager.findFragmentByTag(ImageSettingsFragment::class.java.name)
        if (fragment is ImageSettingsFragment) {
            fragment.dismiss()
        }
    }

    /**
     * Last accepted call time for startUpload only; the upload, skip and retry listeners keep
     * their own times.
     */
    private var lastClickTime: Long = 0

    /**
     * Sets the seek bar range to the clip length in milliseconds, so progress and currentPosition
     * share units; for example, 95000 ms shows as "01:35".
     */
    override fun setAudioDuration(i: Int) {
        findViewById<SeekBar>(R.id.audioSeekBar).max = i
        findViewById<AppCompatTextView>(R.id.totalTime).post { findViewById<AppCompatTextView>(R.id.totalTime).setText(formatDuration(i.toLong())) }
    }

    /**
     * Sets the action bar title from badge_tasks_title; with no action bar it does nothing.
     */
    override fun setBadgeTitle(first: Int, second: Int, third: Int) {
        val actionBar = supportActionBar
        actionBar?.title = getString(R.string.badge_tasks_title, first, second, third)
    }

    /**
     * Seeks only when the player reports a positive duration; exceptions from an unprepared player
     * are printed.
     */
    fun seekAudio(mSec: Int) {
        try {
            if (audioPlayer != null && audioPlayer!!.duration > 0) audioPlayer?.seekTo(mSec)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the brightness value at that position to the captured image.
     */
    override fun onOptionSelected(position: Int) {
        findViewById<EditableImageView>(R.id.capturedImage).setBrightness(position)
    }

    /**
     * Opens the edit page for a new photo. It resets capturedImage before showing the bitmap,
     * shows the edit tools with crop hidden, sets titleReady so the title shows the time left, and
     * notifies the presenter.
     */
    override fun showCapturedImage(bitmap: Bitmap) {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)
        findViewById<View>(R.id.imageInfoPage).visibility = View.VISIBLE
        findViewById<View>(R.id.audioInfoPage).visibility = View.GONE
        findViewById<ScrollView>(R.id.taskInfoPage).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.previewContainer).visibility = View.GONE
        findViewById<Group>(R.id.editGroup).visibility = View.VISIBLE
        findViewById<Group>(R.id.cropGroup).visibility = View.GONE
        findViewById<EditableImageView>(R.id.capturedImage).reset()
        findViewById<EditableImageView>(R.id.capturedImage).setImageBitmap(bitmap)
        titleReady = true
        invalidateOptionsMenu()
        presenter.onCameraResult()
        setProgressVisible(false)
    }

    /**
     * Shows the task text in a CheatSheetFragment tagged with its class name.
     */
    override fun showCheatSheet(cheatSheet: String) {
        CheatSheetFragment.newInstance(cheatSheet)
                .show(supportFragmentManager, CheatSheetFragment::class.java.name)
    }

    /**
     * Colours the countdown black above 30 seconds and red at 30 or below. With 0 minutes and 7
     * seconds the text is "7"; with 1 minute and 5 seconds it is "01:05". The same text goes to
     * the title through updateTitleTime.
     */
    override fun setTimerText(hours: Int, minutes: Int, seconds: Int, totalSeconds: Int) {
        val color = if (totalSeconds > 30) R.color.textBlack else R.color.appColorRed
        findViewById<AppCompatTextView>(R.id.timeLeft).setTextColor(ContextCompat.getColor(this, color))
        if (titleReady) findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, color))
        if (minutes == 0) {
            findViewById<AppCompatTextView>(R.id.timeLeft)?.let { it.text = seconds.toString() }
            updateTitleTime(seconds.toString())
        } else {
            val time = String.format("%02d:%02d", minutes, seconds)
            findViewById<AppCompatTextView>(R.id.timeLeft)?.let { it.text = time }
            updateTitleTime(time)
        }
    }

    /**
     * Applies the contrast value at that position to the captured image.
     */
    override fun onOptionCleared(position: Int) {
        findViewById<EditableImageView>(R.id.capturedImage).setContrast(position)
    }

    /**
     * Seeks only when the user lets go of the bar, not on every progress change, so dragging does
     * not send a stream of seeks.
     */
    fun setupSeekBar() {
        findViewById<SeekBar>(R.id.audioSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekAudio(seekBar.progress)
            }
        })
    }

    /**
     * Opens the video page and plays the file at once with a media controller attached; the back
     * icon lets handleBackNavigation return to task info.
     */
    override fun showVideoPreview(filePath: String) {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = ContextCompat.getDrawable(this@UploadTasksActivity, R.drawable.ic_back)
        findViewById<View>(R.id.videoInfoPage).visibility = View.VISIBLE
        findViewById<View>(R.id.imageInfoPage).visibility = View.GONE
        findViewById<View>(R.id.audioInfoPage).visibility = View.GONE
        findViewById<ScrollView>(R.id.taskInfoPage).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.previewContainer).visibility = View.GONE
        titleReady = true
        invalidateOptionsMenu()

        if (mediaController == null) mediaController = MediaController(this)
        findViewById<VideoView>(R.id.videoPreview).setMediaController(mediaController)
        findViewById<VideoView>(R.id.videoPreview).setVideoPath(filePath)
        findViewById<VideoView>(R.id.videoPreview).start()
        setProgressVisible(false)
    }

    /**
     * Null when no player exists; preparePlayer creates one and releasePlayer sets it back to
     * null.
     */
    var audioPlayer: MediaPlayer? = null
        private set

    /**
     * Builds a new MediaPlayer for the file's URI. It is prepared off the calling thread, started
     * only when shouldPlay is true, and on completion rewinds to 0 and reports STOP_PLAYING.
     * Errors go to onError.
     */
    fun preparePlayer(filePath: String, shouldPlay: Boolean = false) {
        try {
            audioPlayer = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build())
                setDataSource(applicationContext, Uri.parse(filePath))
                // prepareAsync returns at once; the start and the duration are applied in the
                // prepared listener, so nothing plays before it fires.
                prepareAsync()
                setVolume(50F, 50F)
                setOnPreparedListener { mediaPlayer ->
                    if (shouldPlay) {
                        start()
                    }
                    timber.log.Timber.d("AUDIO_DEBUG: ${mediaPlayer.duration}")
                    setAudioDuration(mediaPlayer.duration)
                }
                // Rewinding first means the next play starts from the beginning; STOP_PLAYING then
                // turns the icon back to play.
                setOnCompletionListener {
                    seekAudio(0)
                    presenter.setRecordingState(RecorderState.STOP_PLAYING)
                }
            }
            audioPlayer!!.setOnErrorListener(this)
            audioPlayer!!.isLooping = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Keeps the seek bar and elapsed time in sync while audio plays.
    private var progressUpdater: Runnable = Runnable {
        // Each run copies the position to the seek bar and the label, then reposts itself through
        // scheduleProgressUpdate, which ends the loop once playback stops.
        findViewById<SeekBar>(R.id.audioSeekBar).progress = audioPlayer!!.currentPosition
        runOnUiThread { updateTimeLabel() }
        scheduleProgressUpdate()
    }

    /**
     * Posts progressUpdater; releasePlayer removes any pending run.
     */
    private var progressHandler: Handler = Handler()

    /**
     * Reposts every 300 ms while the player is playing, about three updates a second; otherwise it
     * removes any pending run.
     */
    private fun scheduleProgressUpdate() {
        if (audioPlayer != null && audioPlayer!!.isPlaying) {
            progressHandler.postDelayed(progressUpdater, 300L)
            return
        }
        progressHandler.removeCallbacks(progressUpdater)
    }

    /**
     * A colour of -1 selects the overload without a colour.
     */
    override fun showGuidelines(guidelines: List<Guideline<String>>, color: Int) {
        if (color == -1) {
            GuidelinesDialogFragment.newInstance(guidelines)
                    .show(supportFragmentManager, GuidelinesDialogFragment::class.java.name)
        } else {
            GuidelinesDialogFragment.newInstance(guidelines, color)
                    .show(supportFragmentManager, GuidelinesDialogFragment::class.java.name)
        }
    }

    /**
     * Shows the legal terms only when the activity is not finishing, the terms are present and no
     * dialog with that tag is already showing, so a repeated call does not stack a second dialog.
     */
    override fun showLegalTerms(legalTerm: LegalTerms?) {
        if (!isFinishing && legalTerm != null
                && supportFragmentManager.findFragmentByTag(LegalTermsFragment::class.java.name) == null) {
            LegalTermsFragment.newInstance(legalTerm)
                    .show(supportFragmentManager, LegalTermsFragment::class.java.name)
        }
    }

    /**
     * While looking, the task group is swapped for a message built with the social value;
     * otherwise the task group shows again.
     */
    override fun showLookingForTask(looking: Boolean, social: Int) {
        if (looking) {
            findViewById<AppCompatTextView>(R.id.socialPoints).text = getString(R.string.looking_for_task, social)
            findViewById<Group>(R.id.taskGroup).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.socialPoints).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.taskGroup).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.socialPoints).visibility = View.GONE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun showImagePreview(result: List<ImageModel>, show: Boolean) {
        setProgressVisible(show)
        GlideProvider.with(this)
                .load(result[0].uri)
                .into(findViewById<AppCompatImageView>(R.id.captureVideoAction))
    }

    /**
     * Last description prepared by showTaskInfo, kept so onRenderProcessGone can reload it into a
     * new WebView.
     */
    private var descriptionHtml: String = ""

    /**
     * Found in initViews and replaced in onRenderProcessGone.
     */
    private var taskDescriptionView: WebView? = null

    // Cuts the description down to the part starting at the platform-specific link section.
    private fun prepareDescriptionHtml(html: String): String {
        // Case-insensitive: "Intro<br> Android users click here: <br><a>" becomes "<p><br> Android
        // users click here: <br><a>". The Android marker is checked first, and text with neither
        // marker is returned unchanged.
        var result = html
        if (result.contains("<br> Android users click here: <br>", true)) {
            val index = result.indexOf("<br> Android users click here: <br>", 0, true)
            result = "<p>" + result.removeRange(0, index)
        } else if (result.contains("<br> ios users click here: <br>", true)) {
            val index = result.indexOf("<br> ios users click here: <br>", 0, true)
            result = "<p>" + result.removeRange(0, index)
        }
        return result
    }

    /**
     * Shows a practice task's description. A null task leads to the empty state; otherwise it
     * resets the recorder state, shows task info, hides the voice caption and timer, and resets
     * the upload count to zero.
     */
    override fun showTaskDescription(pt: PracticeTask<String>?) {
        presenter.setRecordingState(RecorderState.NOT_STARTED)
        getProgressContainer()?.visibility = View.VISIBLE
        if (pt == null) {
            showEmptyState()
            return
        }
        taskLoaded = true
        findViewById<View>(R.id.imageInfoPage).visibility = View.GONE
        findViewById<View>(R.id.audioInfoPage).visibility = View.GONE
        findViewById<Chronometer>(R.id.chrono).base = SystemClock.elapsedRealtime()
        findViewById<Chronometer>(R.id.chrono).stop()
        findViewById<ScrollView>(R.id.taskInfoPage).visibility = View.VISIBLE
        setProgressVisible(false)
        findViewById<AppCompatTextView>(R.id.voiceCaption).visibility = View.GONE
        findViewById<AppCompatTextView>(R.id.timeLeft).visibility = View.GONE
        titleReady = false
        menuDisabled = false
        invalidateOptionsMenu()
        // This HTML is not stored in descriptionHtml, so a renderer restart reloads whatever
        // showTaskInfo last prepared.
        pt.description?.let {
            val htmlContent = prepareDescriptionHtml(it)
            taskDescriptionView?.loadDataWithBaseURL(null, htmlContent, "text/html; charset=utf-8", "utf-8", null)
        }
        updateUploadCount(0)
        adapter.notifyDataSetChanged()
    }

    /**
     * Stops and releases the player and cancels the progress loop before setting the reference to
     * null; errors are printed.
     */
    fun releasePlayer() {
        try {
            audioPlayer?.stop()
            audioPlayer?.release()
            progressHandler.removeCallbacks(progressUpdater)
            audioPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the audio page for a picked file, hands its path to the presenter, and clears the
     * loading layout.
     */
    override fun onFileSelected(filePath: String) {
        findViewById<Toolbar>(R.id.toolbar).navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_back)
        showRecordPage()
        presenter.onRecordingReady(filePath)
        setProgressVisible(false)
    }

    /**
     * Shows a task. It always resets the recorder, the title, the time-up container and loading; a
     * null task then leads to the empty state. Otherwise it shows the description page, stores and
     * loads the prepared HTML, and turns the options menu back on.
     */
    override fun showTaskInfo(task: Task?) {
        presenter.setRecordingState(RecorderState.NOT_STARTED)
        getProgressContainer()?.visibility = View.VISIBLE
        findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.task_info)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(ContextCompat.getColor(this, R.color.textBlack))
        findViewById<View>(R.id.timeUpMainContainer)?.visibility = View.GONE
        setProgressVisible(false)
        if (task == null) {
            showEmptyState()
            return
        }
        // Hides the looking-for-task message so the task group is visible.
        showLookingForTask(false)
        taskLoaded = true
        findViewById<View>(R.id.imageInfoPage).visibility = View.GONE
        findViewById<View>(R.id.audioInfoPage).visibility = View.GONE
        findViewById<Chronometer>(R.id.chrono).base = SystemClock.elapsedRealtime()
        findViewById<Chronometer>(R.id.chrono).stop()
        findViewById<ScrollView>(R.id.taskInfoPage).visibility = View.VISIBLE
        findViewById<View>(R.id.jobStateIcon).visibility = View.GONE
        titleReady = false
        menuDisabled = false
        invalidateOptionsMenu()
        task.description?.let {
            descriptionHtml = prepareDescriptionHtml(it)
            taskDescriptionView?.loadDataWithBaseURL(null, descriptionHtml, "text/html; charset=utf-8", "utf-8", null)
        }
    }

    /**
     * Builds the bottom menu once; later calls return while it has items. Known types get ids 1 to
     * 3, unknown strings are skipped, and Browse with id 4 is always added, so ["audio", "x"]
     * gives Recording and Browse.
     */
    override fun setupBottomMenu(mediaTypes: List<String>?) {
        val menu = findViewById<BottomNavigationView>(R.id.taskActionsbottomNav).menu
        if (menu.size() > 0) return
        mediaTypes?.forEach { mediaOption ->
            when (mediaOption) {
                "photo" -> menu.add(0, 1, 0, R.string.take_photo).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_camera))
                "audio" -> menu.add(0, 2, 0, R.string.recording).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_record_audio))
                "video" -> menu.add(0, 3, 0, R.string.take_video).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_videocam))
            }
        }
        menu.add(0, 4, 0, R.string.browse).setIcon(ContextCompat.getDrawable(this, R.drawable.ic_upload))
    }

    /**
     * On confirm, the presenter uploads the answers; cancel only closes the dialog, and the dialog
     * cannot be dismissed any other way.
     */
    override fun showQuitDialog() {
        AlertDialogBuilder(this)
                .setCancelable(false)
                .setMessage(R.string.quit_test_message)
                .setTitle(R.string.quit_test)
                .setPositiveButtonColor(R.color.appColorRed)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(getString(R.string.quit)) { _, _ ->
                    presenter.uploadAnswers()
                }
                .create()
                .show()
    }

    /**
     * Passes every activity result, from the camera, recorder or file picker, to the presenter
     * with this activity as context.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onFileActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * The system back button follows the same layered closing as the toolbar arrow.
     */
    override fun onBackPressed() {
        handleBackNavigation()
    }

    /**
     * Loads the intent into the presenter before initViews wires the views, listens for accepted
     * legal terms, and registers the image observer that onDestroy unregisters.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_tasks)
        presenter.readExtras(intent)
        initViews()
        // The legal terms dialog returns the accepted terms under "LEGAL_TERMS"; the cast throws
        // if the value is missing.
        supportFragmentManager.setFragmentResultListener("REQUEST_LEGAL_TERMS", this) { _, bundle ->
            val legalTerms = bundle.getSerializable("LEGAL_TERMS") as LegalTerms
            presenter.acceptLegalTerm(legalTerms)
        }
        // Turns new images in MediaStore into selections, but only while a single-upload task is
        // showing its info page; it skips the change when any capture page or the time-up
        // container is visible.
        mediaObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                if (!taskLoaded || multiUpload) return
                if (findViewById<View>(R.id.imageInfoPage).visibility == View.VISIBLE
                        || findViewById<View>(R.id.audioInfoPage).visibility == View.VISIBLE
                        || findViewById<View>(R.id.videoInfoPage).visibility == View.VISIBLE
                        || findViewById<View>(R.id.timeUpMainContainer).visibility == View.VISIBLE) return
                // A null URI becomes the string "null" here.
                val fileUri = uri?.path.toString()
                // Only a path that comes after the last one handled (longer, or as long and sorting
                // later, ignoring case) is forwarded.
                // This drops the repeated notifications that arrive for the same or an earlier
                // entry, so one new image triggers a single selection.
                if (lastPath == null) {
                    lastPath = fileUri
                    presenter.onUriSelected(uri)
                } else if (fileUri.length > lastPath!!.length
                        || (fileUri.length == lastPath!!.length && fileUri.compareTo(lastPath!!, true) > 0)) {
                    lastPath = fileUri
                    presenter.onUriSelected(uri)
                }
            }
        }
        // true also reports changes to child URIs of the external images collection.
        contentResolver.registerContentObserver(
                MediaStore.Images.Media.getContentUri("external"), true, mediaObserver as ContentObserver)
    }

    /**
     * Builds the options menu each time invalidateOptionsMenu runs. The cheat sheet item shows
     * only when the presenter has a description, skip is hidden once titleReady is set, and
     * returning !menuDisabled hides the whole menu when disabled.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.upload_image, menu)
        try {
            menu.findItem(R.id.item_cheat_sheet)?.isVisible = presenter.hasDescription()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val item = menu.findItem(R.id.action_skip)
        // The skip item must have an action layout; its text view gets its own 1000 ms guard
        // before loading the next task.
        val tvSkip = item.actionView!!.findViewById<TextView>(R.id.tvSkip)
        tvSkip.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                presenter.loadNextTask()
            }
        })
        if (titleReady) item.isVisible = false
        return !menuDisabled
    }

    /**
     * Returns true for every item, including ids it does not handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_cheat_sheet -> presenter.showDescription()
            R.id.item_instructions -> presenter.reload()
        }
        return true
    }

    /**
     * Unregisters the observer and frees the player before the activity is torn down.
     */
    override fun onDestroy() {
        mediaObserver?.let { contentResolver.unregisterContentObserver(it) }
        releasePlayer()
        super.onDestroy()
    }

    /**
     * Returns false, but the failed player is released first, so its completion listener does
     * not run. The INITIALISE_PLAYER step here creates a fresh player.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        mp?.release()
        presenter.setRecordingState(RecorderState.INITIALISE_PLAYER)
        Toast.makeText(this, "Failed to load.", Toast.LENGTH_SHORT).show()
        return false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * Permission results are handed only to permissionManager; the lint warning about the missing
     * super call is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The first resume of each instance asks for the audio permission.
     */
    override fun onResume() {
        super.onResume()
        if (!permissionsRequested) {
            permissionsRequested = true
            requestPermissions()
        }
    }

    override fun onRetry() {
        presenter.finishIfNeeded()
    }

    /**
     * Shows a short toast, logs the invalid id and closes the screen.
     */
    override fun onInvalidJob() {
        Toast.makeText(this, "Invalid Job", Toast.LENGTH_SHORT).show()
        timber.log.Timber.d("Invalid job ID")
        finish()
    }

    /**
     * Step table for audio. NOT_STARTED shows task info. INITIALIZE_RECORD_UI opens a fresh record
     * page. START_RECORDING starts the waveform and timer and switches to the stop icon.
     * STOPPED_RECORDING stops both and asks for INITIALISE_PLAYER. START_PLAYING and STOP_PLAYING
     * toggle playback. RESET clears everything. Each icon change also sets the tag that
     * onRecordActionClicked reads.
     */
    override fun onRecordingStateChanged(recordingState: RecorderState) {
        when (recordingState) {
            RecorderState.NOT_STARTED -> {
                showCompletedState()
            }
            RecorderState.INITIALIZE_RECORD_UI -> {
                showRecordPage()
                resetRecordingTimer()
            }
            RecorderState.START_RECORDING -> {
                showWaveform()
                setWaveformActive()
                startRecordingTimer()
                findViewById<AppCompatImageView>(R.id.actionRecord).setImageResource(R.drawable.ic_stop_record)
                findViewById<AppCompatImageView>(R.id.actionRecord).tag = R.drawable.ic_stop_record
            }
            // Hides the record controls and asks the presenter to move on to INITIALISE_PLAYER for
            // the new file.
            RecorderState.STOPPED_RECORDING -> {
                findViewById<Group>(R.id.recordGroup).visibility = View.INVISIBLE
                resetWaveform()
                resetRecordingTimer()
                presenter.setRecordingState(RecorderState.INITIALISE_PLAYER)
            }
            // Shows the playback controls, enables reset and done, and prepares the recorded file
            // without starting it.
            RecorderState.INITIALISE_PLAYER -> {
                findViewById<Group>(R.id.playbackGroup).visibility = View.VISIBLE
                findViewById<Group>(R.id.recordGroup).visibility = View.INVISIBLE
                findViewById<AppCompatImageView>(R.id.actionRecord).setImageResource(R.drawable.ic_play_audio)
                findViewById<AppCompatImageView>(R.id.actionRecord).tag = R.drawable.ic_play_audio
                findViewById<AppCompatImageView>(R.id.actionReset).isEnabled = true
                findViewById<AppCompatTextView>(R.id.actionPlay).isEnabled = true
                preparePlayer(presenter.getFilePath()!!)
                setupSeekBar()
            }
            // Switches to the pause icon, plays the clip, and starts the seek bar loop.
            RecorderState.START_PLAYING -> {
                findViewById<AppCompatImageView>(R.id.actionRecord).setImageResource(R.drawable.ic_pause_audio)
                findViewById<AppCompatImageView>(R.id.actionRecord).tag = R.drawable.ic_pause_audio
                playAudio()
                scheduleProgressUpdate()
            }
            // Switches to the play icon and pauses; the position is kept, so the next play resumes
            // from it.
            RecorderState.STOP_PLAYING -> {
                findViewById<AppCompatImageView>(R.id.actionRecord).setImageResource(R.drawable.ic_play_audio)
                findViewById<AppCompatImageView>(R.id.actionRecord).tag = R.drawable.ic_play_audio
                pauseAudio()
            }
            // Without the RECORD_AUDIO permission it returns to task info; with it, the presenter
            // is asked for a fresh record page. Either way the waveform, timer and player are
            // cleared afterwards.
            RecorderState.RESET -> {
                if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    showCompletedState()
                } else {
                    presenter.setRecordingState(RecorderState.INITIALIZE_RECORD_UI)
                }
                resetWaveform()
                resetRecordingTimer()
                releasePlayer()
            }
        }
    }

    /**
     * Opens the settings dialog with the image's current brightness and contrast; this class
     * applies changes in onOptionSelected for brightness and onOptionCleared for contrast.
     */
    override fun openImageSettings() {
        ImageSettingsFragment.newInstance(
                findViewById<EditableImageView>(R.id.capturedImage).getBrightness(),
                findViewById<EditableImageView>(R.id.capturedImage).getContrast()
        ).show(supportFragmentManager, ImageSettingsFragment::class.java.name)
    }

    /**
     * Starts the result screen with extras built by JobResultPresenter, then finishes this
     * activity so back does not return to the task.
     */
    override fun openResultScreen(
        totalTasks: Long,
        responseValue: Double,
        socialDelta: Double,
        userRatingDelta: Double,
        qualityMustExceed: Boolean
    ) =
        startActivity(
            Intent(this, ResultActivity::class.java).apply {
                putExtras(
                    JobResultPresenter.buildExtras(
                        totalTasks,
                        responseValue,
                        socialDelta,
                        userRatingDelta,
                        qualityMustExceed
                    )
                )
            }
        ).also { finish() }

    /**
     * Keeps the description WebView from navigating: links open in another app, and a renderer
     * killed to reclaim memory is replaced.
     */
    inner class TaskWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            // The WebView is still not updated if no app can handle the URL, and the link is then
            // ignored.
            val webview_intent = Intent(Intent.ACTION_VIEW, request.url)
            try {
                startActivity(webview_intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            // Returning true keeps the WebView on the description whether or not an app opened the
            // link.
            return true
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail): Boolean {
            if (detail.didCrash()) {
                Log.e("MY_APP_TAG", "The WebView rendering process crashed!")
            } else {
                // The system killed the rendering process to reclaim memory, so the WebView is recreated.
                Log.d("MY_APP_TAG", "System killed the WebView rendering process " +
                        "to reclaim memory. Recreating..."
                )
                // Swaps a fresh WebView into taskInfoPage, sized to full width and wrapped height,
                // and reloads descriptionHtml; links in the old view's client do not carry over to
                // the new one.
                val linearLayout = findViewById<ScrollView>(R.id.taskInfoPage)
                if (taskDescriptionView != null) {
                    linearLayout.removeView(taskDescriptionView)
                    taskDescriptionView!!.destroy()
                    taskDescriptionView = null
                }
                taskDescriptionView = WebView(this@UploadTasksActivity)
                val layParam = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                taskDescriptionView!!.layoutParams = layParam
                linearLayout.addView(taskDescriptionView)
                taskDescriptionView?.loadDataWithBaseURL(null, descriptionHtml, "text/html; charset=utf-8", "utf-8", null)
                return true
            }
            // Returning false lets the system terminate the app.
            return false
        }
    }

}
