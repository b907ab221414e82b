/*
 * Runs one transcription task on screen: media at the top, reference labels or a description in a
 * bottom sheet, and a text field with a "no text" checkbox for the answer. TaskPresenter drives
 * the screen through the TaskView overrides, and showTask picks a path by the first media item's
 * type. "video" and "audio" go to CustomVideoView, guarded by a timeout timer. Any other type is
 * loaded by Glide into BoundingBoxView through imageListener. mediaType and mediaUrl are kept so
 * retry and onStart can reload the same media. backDisabled and emptyState are read back by
 * onCreateOptionsMenu each time invalidateOptionsMenu runs. User actions (submit, skip, back, find
 * task) go back to the presenter with the current text and checkbox state.
 */
package com.belvorix.hive.app.home

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.widgets.BoundingBoxListener
import com.belvorix.hive.app.widgets.BoundingBoxView
import com.belvorix.hive.app.widgets.CustomVideoView
import com.belvorix.hive.base.utils.DeviceUtils
import com.belvorix.hive.feature.util.showToast
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.LabelData
import com.belvorix.hive.core.uimodel.LegalTerms
import com.belvorix.hive.core.uimodel.Task
import com.belvorix.hive.dagger.GlideProvider
import com.belvorix.hive.entity.Focus
import com.belvorix.hive.mvp.view.TaskPresenter
import com.belvorix.hive.mvp.view.TaskView
import com.belvorix.hive.app.onboard.setFragmentResultListener
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.configureWebView
import com.belvorix.hive.util.hideKeyboard
import com.belvorix.hive.util.isAppBarExpanded
import com.belvorix.hive.util.refreshFragments
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hivereactnative.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import javax.inject.Inject
import org.jsoup.Jsoup

/**
 * Acts as its own MVP view: getMvpView and getState both return this instance, so the presenter
 * reaches the UI only through the overrides below.
 */
class TranscriptionTaskActivity : BaseMvpActivity<TaskView, TaskPresenter>(), TaskView,
    BottomMenuListener {
    /**
     * Starts true, so the back menu item is disabled until showTask sets it from isTaskSelected;
     * refreshMenu sets it back to true.
     */
    private var backDisabled: Boolean = true
    /**
     * Set by the first showTask call, even when the task is null; while it is still false,
     * onLoadingDismissed closes the screen.
     */
    private var dataLoaded: Boolean = false
    /**
     * Filled only on the image path of showTask and handed to BoundingBoxView in its onReady
     * callback; at load time the view is given null.
     */
    private var focusList: List<Focus>? = null
    /**
     * Assigned in setupBottomSheet; while it is null, toggleBottomSheet does nothing and
     * onBackPressed uses its fallback branch.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * True after showTask received null; onCreateOptionsMenu returns its negation, so the options
     * menu is not shown in the empty state.
     */
    private var emptyState: Boolean = false
    /**
     * Created in setupViews and shared by the image load in showTask and the image retry, so both
     * report success or failure the same way.
     */
    private var imageListener: RequestListener<Drawable>? = null
    /**
     * Link of the first media item of the current task, stored so retry and onStart reload the
     * same media.
     */
    private var mediaUrl: String? = null
    /**
     * Type string of that media item: "video" and "audio" select the player path, and any other
     * value selects the image path.
     */
    private var mediaType: String? = null
    /**
     * Supplies the audio/video load timeout, in seconds, that startMediaTimer converts to
     * milliseconds.
     */
    @Inject lateinit var announcementManager: RemoteConfigManager

    /**
     * One-shot load timeout for video/audio; cancelled on ready, on error, in onStop, and before a
     * new one starts.
     */
    private var mediaTimer: android.os.CountDownTimer? = null

    /**
     * Toggles the answer controls together; showTask turns them off, and only a ready image or
     * ready media turns them back on.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText).isEnabled = enabled
        findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isEnabled = enabled
        findViewById<View>(ResourceIds.submitButton).isEnabled = enabled
    }

    private fun setupViews() {
        // The content stays hidden until showTask makes it visible.
        getContentContainer()?.visibility = View.GONE
        // The toolbar's navigation arrow goes through onBackPressed, so it also closes an open
        // bottom sheet first.
        setSupportActionBar(findViewById<androidx.appcompat.widget.Toolbar>(ResourceIds.toolbar))
        findViewById<androidx.appcompat.widget.Toolbar>(ResourceIds.toolbar)
            .setNavigationOnClickListener { onBackPressed() }
        // Submit: with the checkbox ticked, the list stays empty and the flag sent is true;
        // without it, empty text shows a toast and nothing is sent, otherwise the list holds
        // exactly one string.
        findViewById<View>(ResourceIds.submitButton).setOnClickListener {
            val input = ArrayList<String>()
            if (!findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isChecked) {
                val text = findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText).text.toString()
                if (text.isEmpty()) {
                    showToast(this, getString(R.string.you_must_add_text))
                    return@setOnClickListener
                }
                input.add(text)
            }
            // Players are stopped and released before the presenter is told to submit.
            releasePlayers()
            getPresenter().submit(input, findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isChecked)
            hideKeyboard(this, findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText))
        }
        
        // The ?. call skips setup when no view with this id is found.
        findViewById<Button>(ResourceIds.skipButton)?.setOnClickListener {
            // Skip always sends an empty list, the current checkbox state and true.
            getPresenter().skipTask(ArrayList<String>(), findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isChecked, true)
            hideKeyboard(this, findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText))
        }

        // Tapping the image toggles the app bar between expanded and collapsed, the same as
        // onTapped does for the player.
        findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).setOnClickListener {
            val isExpanded = isAppBarExpanded(findViewById<AppBarLayout>(ResourceIds.appBar))
            findViewById<AppBarLayout>(ResourceIds.appBar)
                .setExpanded(!isExpanded, true)
        }

        setupBottomSheet()
        // Only onReady is handled: it pushes the stored focusList into the view; selection and
        // edit-mode events are ignored.
        findViewById<BoundingBoxView>(ResourceIds.boundingBoxView)
            .setBoundingBoxListener(object : BoundingBoxListener {
                override fun onReady() {
                    findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).setFocusPathList(focusList)
                }

                override fun onBoxSelected(index: Int) {}
                override fun onBoxDeselected(index: Int) {}
                override fun onEditModeChanged(enabled: Boolean) {}
            })
        // Finishes directly without calling presenter.onExit, unlike the back path.
        findViewById<Button>(ResourceIds.closeButton).setOnClickListener {
            finish()
        }

        // Both callbacks return false, so Glide still applies the result or the error to the
        // target after they run.
        imageListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // On failure the presenter is told false, the spinner is hidden and the error
                // layout is shown; the answer controls stay disabled.
                getPresenter().onImageLoaded(false)
                findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
                findViewById<ConstraintLayout>(ResourceIds.errorLayout).visibility = View.VISIBLE
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any?,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // On success the error layout is hidden, the image view is shown and the answer
                // controls are enabled.
                getPresenter().onImageLoaded(true)
                findViewById<ConstraintLayout>(ResourceIds.errorLayout).visibility = View.GONE
                findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).visibility = View.VISIBLE
                findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
                setControlsEnabled(true)

                return false
            }
        }

        // Sends the same skip as skipButton, but leaves the keyboard as it is.
        findViewById<TextView>(ResourceIds.skipText).setOnClickListener {
            var list = ArrayList<String>()
            val isSelected = findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isChecked
            getPresenter().skipTask(list, isSelected, true)
        }
        // Puts the retry icon at the start of the text, with spacing_large between icon and label.
        findViewById<TextView>(ResourceIds.retryText).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(this, R.drawable.ic_retry),
            null,
            null,
            null
        )
        findViewById<TextView>(ResourceIds.retryText).compoundDrawablePadding =
            resources.getDimension(R.dimen.spacing_large).toInt()
        // Retry hides the error, shows the spinner and reloads mediaUrl down the same path
        // showTask used for this mediaType.
        findViewById<TextView>(ResourceIds.retryText).setOnClickListener {
            findViewById<ConstraintLayout>(ResourceIds.errorLayout).visibility = View.GONE
            findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
            if (mediaType == "video" || mediaType == "audio") {
                // The timer restarts, so a retry that stalls again still ends in the error layout.
                startMediaTimer()
                findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).visibility = View.INVISIBLE
                findViewById<CustomVideoView>(ResourceIds.videoView).visibility =
                    View.VISIBLE
                findViewById<AppCompatImageView>(ResourceIds.audioImage).visibility =
                    if (mediaType == "audio") View.VISIBLE else View.GONE
                findViewById<CustomVideoView>(ResourceIds.videoView).load(
                    mediaUrl!!,
                    getPresenter().getPlaybackOptions()
                )
            } else {
                // The image retry reuses the current focus list, whereas showTask clears it before
                // loading.
                findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).visibility = View.VISIBLE
                findViewById<CustomVideoView>(ResourceIds.videoView).visibility =
                    View.INVISIBLE
                findViewById<AppCompatImageView>(ResourceIds.audioImage).visibility = View.GONE
                GlideProvider.with(this).load(mediaUrl).listener(imageListener)
                    .into(findViewById<BoundingBoxView>(ResourceIds.boundingBoxView))
            }
        }

        findViewById<CustomVideoView>(ResourceIds.videoView).setListener(
            object : CustomVideoView.VideoListener {
                // The timer is cancelled so it cannot show the error layout a second time later.
                override fun onError() {
                    findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
                    mediaTimer?.cancel()
                    findViewById<ConstraintLayout>(ResourceIds.errorLayout).visibility =
                        View.VISIBLE
                    getPresenter().onMediaLoaded(false)
                }

                // The media is ready: the spinner is hidden, the answer controls are enabled, and
                // the timer is cancelled so it does not turn a good load into an error.
                override fun onReady() {
                    findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
                    setControlsEnabled(true)
                    getPresenter().onMediaLoaded(true)
                    mediaTimer?.cancel()
                }

                override fun onCompleted() {
                    // Tells the presenter the media played to the end.
                    getPresenter().setMediaPlayed(true)
                }

                override fun onBuffering() {
                    // Shows the spinner again while buffering; the next onReady or onError hides
                    // it.
                    findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
                }

                override fun onTapped() {
                    val isExpanded = isAppBarExpanded(findViewById<AppBarLayout>(ResourceIds.appBar))
                    findViewById<AppBarLayout>(ResourceIds.appBar)
                        .setExpanded(!isExpanded, true)
                }
            })
        findViewById<LinearLayout>(ResourceIds.resetZoomButton)?.setOnClickListener {
            findViewById<BoundingBoxView>(ResourceIds.boundingBoxView)?.resetZoom()
        }
        // This listener and the text watcher below keep the checkbox and the text exclusive.
        // Ticking the box clears the text; the resulting empty text does not untick it, so the two
        // listeners do not loop.
        findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText).setText("")
                }
            }
        findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any non-empty text unticks the box, whether typed by the user or set from
                    // saved transcriptions.
                    if (s != null && s.isNotEmpty()) {
                        findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isChecked = false
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            })
        findViewById<Button>(ResourceIds.findTaskButton).setOnClickListener {
            // Asks for a new task with an empty list and the current checkbox state.
            getPresenter().requestNewTask(
                ArrayList<String>(),
                findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isChecked,
                true
            )
        }
    }

    /**
     * Always returns exactly one element, even an empty string, with no validation; only the back
     * action uses it.
     */
    private fun getTranscriptionInput(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText).text.toString())

        return list
    }

    /**
     * Hidden becomes collapsed; every other state, including expanded, becomes hidden.
     */
    private fun toggleBottomSheet() {
        bottomSheetBehavior?.let {
            if (it.state == BottomSheetBehavior.STATE_HIDDEN) {
                it.setState(BottomSheetBehavior.STATE_COLLAPSED)
            } else {
                it.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }
    }

    /**
     * Cancels any running timer first, so at most one timeout is live at a time.
     */
    private fun startMediaTimer() {
        mediaTimer?.cancel()
        // Seconds to milliseconds, for example 20 gives 20000.
        val timeoutMillis = (announcementManager.getAudioVideoTimeoutSeconds() * 1000).toLong()
        // The interval equals the total time, so the timer serves only as a single deadline and
        // onTick does no work.
        mediaTimer = object : android.os.CountDownTimer(timeoutMillis, timeoutMillis) {
            override fun onTick(millisUntilFinished: Long) {
                // Not used
            }

            // Runs only if neither onReady nor onError cancelled the timer first.
            override fun onFinish() {
                // Media did not load in time: show the error state
                findViewById<ProgressBar>(ResourceIds.progressBar)?.visibility = View.GONE
                findViewById<ConstraintLayout>(ResourceIds.errorLayout)?.visibility = View.VISIBLE
                getPresenter().onMediaLoaded(false)
                this.cancel()
            }
        }
        mediaTimer?.start()
    }

    /**
     * For each of the two player views inside the video view, playback is paused before the player
     * is released; a missing view or player is skipped by the ?. chain.
     */
    private fun releasePlayers() {
        val videoContent = findViewById<FrameLayout>(ResourceIds.videoView)

        videoContent?.findViewById<PlayerView>(ResourceIds.playerView)?.player?.setPlayWhenReady(false)
        videoContent?.findViewById<PlayerView>(ResourceIds.playerView)?.player?.release()
        videoContent?.findViewById<PlayerView>(ResourceIds.contentPlayerView)?.player?.setPlayWhenReady(false)
        videoContent?.findViewById<PlayerView>(ResourceIds.contentPlayerView)?.player?.release()
    }

    /* ------- Bottom Menu ------- */

    private fun setupBottomSheet() {

        // The sheet starts hidden; tapping the image strip or the description toggles it.
        bottomSheetBehavior =
            BottomSheetBehavior.from(findViewById<NestedScrollView>(ResourceIds.truthBottomSheet))
        bottomSheetBehavior?.run { setState(BottomSheetBehavior.STATE_HIDDEN) }

        findViewById<LinearLayout>(ResourceIds.truthImagesLayout).setOnClickListener {
            toggleBottomSheet()
        }
        findViewById<AppCompatTextView>(ResourceIds.truthDescription).setOnClickListener {
            toggleBottomSheet()
        }
    }

    /**
     * Three cases. With no labels, the description is shown if there is text, otherwise the whole
     * truth area is hidden. With labels, thumbnails are built for IMAGE labels only, and if none
     * exist the description is used when there is text. In every case, non-null text is also
     * loaded into the WebView.
     */
    private fun showTruthMedia(
        labels: ArrayList<LabelData>?,
        localizedTextData: String?,
        localizedTextHtml: String?
    ) {
        if (labels == null || labels.size <= 0) {

            if (!localizedTextData.isNullOrEmpty()) {
                showDescription(localizedTextData)
            } else {
                findViewById<View>(ResourceIds.truthLayout).visibility = View.GONE
            }
        } else {
            findViewById<View>(ResourceIds.truthLayout).visibility = View.VISIBLE
            findViewById<HorizontalScrollView>(ResourceIds.truthImagesScroll).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.truthDescription).visibility = View.GONE

            // Clears thumbnails from the previous task, so they do not pile up across tasks.
            findViewById<LinearLayout>(ResourceIds.truthImagesLayout).removeAllViews()

            // The same options are used for every thumbnail: cache everything, fit inside the
            // view, then round the corners with a spacing_small radius, and show a placeholder
            // while loading.
            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(
                    CenterInside(),
                    RoundedCornersTransformation(resources.getDimension(R.dimen.spacing_small).toInt(), 0)
                )
                .placeholder(R.drawable.truth_placeholder)

            for (label in labels) {
                if (label.type == LabelData.LabelType.IMAGE) {
                    val image = ImageView(this)

                    // Height is fixed and width wraps, so each thumbnail keeps its aspect ratio.
                    val height =
                        resources.getDimension(R.dimen.truth_image_container_height).toInt()

                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        height
                    )
                    // Adds a spacing_normal gap to the right of each thumbnail.
                    params.setMargins(
                        0,
                        0,
                        resources.getDimension(R.dimen.spacing_normal).toInt(),
                        0
                    )
                    image.layoutParams = params

                    findViewById<LinearLayout>(ResourceIds.truthImagesLayout).addView(image)

                    GlideProvider.with(this).load(label.content).apply(requestOptions)
                        .into(image)
                }
            }
            // For example, labels that are all non-image with description text switch the area to
            // the description; with no text, the empty strip stays shown.
            if (labels.any { it.type == LabelData.LabelType.IMAGE }.not() && !localizedTextData.isNullOrEmpty()) {
                showDescription(localizedTextData)
            }
        }
        // Only null is skipped, so an empty string is still loaded into the WebView.
        localizedTextData?.let {
            // In night mode the WebView is set up with taskwebviewbgColor before the content
            // loads.
            if (DeviceUtils.isNightMode(this)) {
                configureWebView(findViewById<WebView>(ResourceIds.truthContent),
                    ContextCompat.getColor(
                        this,
                        R.color.taskwebviewbgColor
                    )
                )
            }
            // With a null base URL, the HTML is loaded as-is under about:blank.
            findViewById<WebView>(ResourceIds.truthContent).loadDataWithBaseURL(
                null,
                it,
                "text/html; charset=utf-8",
                "utf-8",
                null
            )
        }
    }

    /**
     * Shows the plain-text form of the description in place of the image strip. When the HTML has
     * no text, a bold accent "open description" prompt appears instead, aligned to the end and
     * with an up arrow.
     */
    private fun showDescription(text: String) {
        findViewById<View>(ResourceIds.truthLayout).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(ResourceIds.truthImagesScroll).visibility = View.GONE
        findViewById<AppCompatTextView>(ResourceIds.truthDescription).visibility = View.VISIBLE

        // Jsoup drops the markup and keeps the text, for example "<p>Read <b>this</b></p>" becomes
        // "Read this".
        val htmlText: String = Jsoup.parse(text).text()

        findViewById<AppCompatTextView>(ResourceIds.truthDescription).text =
            htmlText.ifEmpty { getString(R.string.open_description) }

        findViewById<AppCompatTextView>(ResourceIds.truthDescription)
            .setTextColor(
                ContextCompat.getColor(
                    this,
                    if (htmlText.isEmpty()) R.color.colorAccent else R.color.textBlack
                )
            )
        findViewById<AppCompatTextView>(ResourceIds.truthDescription)
            .setTypeface(null, if (htmlText.isEmpty()) Typeface.BOLD else Typeface.NORMAL)
        findViewById<AppCompatTextView>(ResourceIds.truthDescription).gravity =
            if (htmlText.isEmpty()) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.START or Gravity.CENTER_VERTICAL


        findViewById<AppCompatTextView>(ResourceIds.truthDescription)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                if (htmlText.isEmpty()) ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_menu_up
                ) else null,
                null
            )
    }


    /* ------- Image Settings ------- */

    private fun showImageSettings() {
        // The dialog opens with the view's current brightness and contrast, and is tagged with its
        // class name.
        ImageSettingsFragment.newInstance(
            findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).brightness,
            findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).contrast
        )
            .show(supportFragmentManager, ImageSettingsFragment::class.java.name)
    }

    /* ------- Video Controls ------- */

    private fun startPlayers() {

        // Starts playback only on the content player; releasePlayers also stops playerView.
        val videoContent = findViewById<FrameLayout>(ResourceIds.videoView)

        videoContent?.findViewById<PlayerView>(ResourceIds.contentPlayerView)?.player?.setPlayWhenReady(true)
    }

    /* ------- TaskView Callbacks ------- */
    override fun updateCountdown(totalSeconds: Int, minutes: Int, seconds: Int, delta: Int) {
        // Above 30 the text is black, and at 30 or below it is red: delta 31 is black, 30 is red.
        if (delta > 30) {
            findViewById<TextView>(ResourceIds.timerText).setTextColor(
                ContextCompat.getColor(this, R.color.textBlack)
            )
        } else {
            findViewById<TextView>(ResourceIds.timerText).setTextColor(
                ContextCompat.getColor(this, R.color.appColorRed)
            )
        }

        // Under a minute only the seconds show, for example "7"; otherwise two-digit minutes and
        // seconds, for example 2 and 5 give "02:05".
        if (minutes == 0) {
            findViewById<TextView>(ResourceIds.timerText)?.text = seconds.toString()
        } else {
            findViewById<TextView>(ResourceIds.timerText)?.text =
                String.format("%02d:%02d", minutes, seconds)
        }
    }

    override fun showTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun showTask(task: Task?, isTaskSelected: Boolean) {
        dataLoaded = true
        getContentContainer()?.visibility = View.VISIBLE
        // A null task means none is available: players are released, the expired layer is hidden,
        // the empty layout is shown, and the menu is rebuilt with emptyState true so it is not
        // displayed.
        if (task == null) {
            releasePlayers()
            findViewById<FrameLayout>(ResourceIds.expiredLayout)?.visibility = View.GONE
            findViewById<View>(ResourceIds.emptyLayout).visibility = View.VISIBLE
            emptyState = true
            findViewById<AppBarLayout>(ResourceIds.appBar).setExpanded(true, true)
            invalidateOptionsMenu()
            return
        }
        task?.let {

            // Hides the searching text and shows the no-task group.
            showSearching(false)

            emptyState = false
            // Posted so the scroll to the top runs after the new content has been laid out.
            findViewById<ScrollView>(ResourceIds.scrollView)?.post {
                findViewById<ScrollView>(ResourceIds.scrollView)?.scrollTo(0, 0)
            }

            // The timer row shows only when the task has a countdown timer.
            findViewById<LinearLayout>(ResourceIds.timerLayout)?.visibility =
                if (task.countDownTimer == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            // An expired task shows "0" in red with the expired overlay and releases the players;
            // its media still loads below, but video/audio will not autoplay.
            if (task.isTaskExpired) {
                findViewById<TextView>(ResourceIds.timerText)?.text = "0"
                findViewById<TextView>(ResourceIds.timerText).setTextColor(
                    ContextCompat.getColor(this, R.color.appColorRed)
                )
                findViewById<FrameLayout>(ResourceIds.expiredLayout)?.visibility = View.VISIBLE
                findViewById<View>(ResourceIds.expiredOverlay)?.visibility = View.VISIBLE
                releasePlayers()
            } else {
                findViewById<FrameLayout>(ResourceIds.expiredLayout)?.visibility = View.GONE
                findViewById<View>(ResourceIds.expiredOverlay)?.visibility = View.GONE
                findViewById<View>(ResourceIds.emptyLayout).visibility = View.GONE
            }

            // If an image settings fragment is attached, its nested fragment is reset to defaults,
            // so adjustments from the previous task do not carry over.
            val imageSettingsFragment =
                supportFragmentManager.findFragmentById(ResourceIds.imageSettingsContainer)
            if (imageSettingsFragment != null) {
                (imageSettingsFragment.childFragmentManager
                    .findFragmentById(ResourceIds.imageSettingsContainer) as ImageSettingsFragment).resetDefaults()
            }

            // Disable controls
            setControlsEnabled(false)
            // Clears an error left from the previous task before the new media loads.
            findViewById<ConstraintLayout>(ResourceIds.errorLayout).visibility = View.GONE

            showTruthMedia(it.labelDataList, it.localizedTextData, it.localizedTextHtml)
            // Only the first media entry is shown: "video" and "audio" use the player, and any
            // other type string is treated as an image.
            when (it.getMedia()!![0].type) {

                "video" -> {
                    // Image-only controls (settings, hints, reset zoom) are hidden for video.
                    supportFragmentManager.findFragmentById(ResourceIds.imageSettingsContainer)?.view?.visibility =
                        View.GONE
                    findViewById<TextView>(ResourceIds.imageSettingsLabel)?.visibility =
                        View.GONE
                    findViewById<TextView>(ResourceIds.imageSettingsHint)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(ResourceIds.resetZoomButton)?.visibility =
                        View.GONE
                    // The timer starts before the load, so a player that never reports ready or
                    // error still ends in the error layout.
                    startMediaTimer()
                    findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).visibility = View.INVISIBLE
                    findViewById<CustomVideoView>(ResourceIds.videoView).visibility =
                        View.VISIBLE
                    findViewById<AppCompatImageView>(ResourceIds.audioImage).visibility = View.GONE

                    mediaType = it.getMedia()!![0].type
                    mediaUrl = it.getMedia()!![0].link
                    findViewById<CustomVideoView>(ResourceIds.videoView).load(
                        mediaUrl!!,
                        getPresenter().getPlaybackOptions()
                    )

                    // Autoplay happens only for tasks that have not expired.
                    if (!it.isTaskExpired) {
                        startPlayers()
                    }
                }

                "audio" -> {
                    supportFragmentManager.findFragmentById(ResourceIds.imageSettingsContainer)?.view?.visibility =
                        View.GONE
                    findViewById<TextView>(ResourceIds.imageSettingsLabel)?.visibility =
                        View.GONE
                    findViewById<TextView>(ResourceIds.imageSettingsHint)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(ResourceIds.resetZoomButton)?.visibility =
                        View.GONE
                    startMediaTimer()
                    findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).visibility = View.INVISIBLE
                    findViewById<CustomVideoView>(ResourceIds.videoView).visibility =
                        View.VISIBLE
                    // Audio shows a static image while sound plays through the same player view.
                    findViewById<AppCompatImageView>(ResourceIds.audioImage).visibility =
                        View.VISIBLE

                    mediaType = it.getMedia()!![0].type
                    mediaUrl = it.getMedia()!![0].link
                    findViewById<CustomVideoView>(ResourceIds.videoView).load(
                        mediaUrl!!,
                        getPresenter().getPlaybackOptions()
                    )

                    if (!it.isTaskExpired) {
                        startPlayers()
                    }
                }

                else -> {
                    // Players from a previous video or audio task are released before the image
                    // path takes over.
                    releasePlayers()
                    supportFragmentManager.findFragmentById(ResourceIds.imageSettingsContainer)?.view?.visibility =
                        View.VISIBLE
                    findViewById<TextView>(ResourceIds.imageSettingsLabel)?.visibility =
                        View.VISIBLE
                    findViewById<TextView>(ResourceIds.imageSettingsHint)?.visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(ResourceIds.resetZoomButton)?.visibility =
                        View.VISIBLE
                    findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).visibility = View.VISIBLE
                    findViewById<CustomVideoView>(ResourceIds.videoView).visibility =
                        View.INVISIBLE
                    findViewById<AppCompatImageView>(ResourceIds.audioImage).visibility = View.GONE
                    // The view's focus paths are cleared and the new list is stored; the
                    // BoundingBoxListener onReady hands the list over later.
                    findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).setFocusPathList(null)
                    focusList = it.getFocus()
                    // The spinner stays up until imageListener reports success or failure.
                    findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
                    mediaType = it.getMedia()!![0].type
                    mediaUrl = it.getMedia()!![0].link
                    GlideProvider.with(this).load(mediaUrl).listener(imageListener)
                        .into(
                            findViewById<BoundingBoxView>(ResourceIds.boundingBoxView)
                        )
                }
            }

            // invalidateOptionsMenu re-runs onCreateOptionsMenu with the new backDisabled value.
            backDisabled = !isTaskSelected
            invalidateOptionsMenu()

            // The checkbox is restored before the text, and non-empty saved text unticks it
            // through the watcher. For example, checked true with saved ["abc"] ends with "abc"
            // and the box unticked.
            findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isChecked =
                getPresenter().isNoTextChecked()
            val localizationsList = getPresenter().getSavedTranscriptions()

            findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText).setText(
                if (localizationsList == null || localizationsList.isEmpty()) "" else localizationsList[0]
            )
        }
    }

    override fun showGuidelines(guidelines: List<Guideline<String>>) {
        GuidelinesDialogFragment.newInstance(guidelines).show(
            supportFragmentManager,
            GuidelinesDialogFragment::class.java.name
        )
    }

    /**
     * Applies the value as the image brightness.
     */
    override fun onOptionSelected(value: Int) {
        findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).setBrightness(value)
    }

    override fun onOptionCleared(value: Int) {
        // Applies the value as the image contrast.
        findViewById<BoundingBoxView>(ResourceIds.boundingBoxView).setContrast(value)
    }

    override fun showLegalTerms(legalTerms: LegalTerms?) {
        // Shown only while the activity is not finishing, for non-null terms, and when no fragment
        // with this tag exists, so repeated calls do not stack dialogs.
        if (!isFinishing) {
            legalTerms?.run {
                if (supportFragmentManager.findFragmentByTag(LegalTermsFragment::class.java.name) == null) {
                    LegalTermsFragment.newInstance(legalTerms).show(
                        supportFragmentManager,
                        LegalTermsFragment::class.java.name
                    )
                }
            }
        }
    }

    override fun showCheatSheet(cheatSheet: String) {
        CheatSheetFragment.newInstance(cheatSheet).show(
            supportFragmentManager,
            CheatSheetFragment::class.java.name
        )
    }

    /**
     * Covers the task with the expired layer, refreshes the fragments, stops the media and hides
     * the keyboard.
     */
    override fun showTranscription() {

        findViewById<FrameLayout>(ResourceIds.expiredLayout)?.visibility = View.VISIBLE
        findViewById<View>(ResourceIds.expiredOverlay)?.visibility = View.VISIBLE

        refreshFragments(supportFragmentManager)
        releasePlayers()
        hideKeyboard(this, findViewById<AutoCompleteTextView>(ResourceIds.transcriptionText))
    }

    override fun showSearching(isSearching: Boolean, active: Int) {
        // While searching, the message includes the active count and the no-task group is hidden;
        // otherwise the reverse.
        if (isSearching) {
            findViewById<AppCompatTextView>(ResourceIds.searchingText).text =
                getString(R.string.looking_for_task, active)
            findViewById<androidx.constraintlayout.widget.Group>(ResourceIds.noTaskGroup).visibility =
                View.GONE
            findViewById<AppCompatTextView>(ResourceIds.searchingText).visibility =
                View.VISIBLE
        } else {
            findViewById<androidx.constraintlayout.widget.Group>(ResourceIds.noTaskGroup).visibility =
                View.VISIBLE
            findViewById<AppCompatTextView>(ResourceIds.searchingText).visibility =
                View.GONE
        }
    }

    override fun refreshMenu() {
        // Disables the back item again until a selected task is shown.
        backDisabled = true
        invalidateOptionsMenu()
    }

    override fun showPlayFullMediaAlert() {
        // The current mediaType string is inserted into the alert text.
        val mediaLabel = getString(R.string.play_full_media_alert, mediaType)
        showAlert(mediaLabel)
    }

    /* ------- Activity Lifecycle ------- */

    override fun onStart() {
        super.onStart()
        // Reloads the media when the activity becomes visible again, because onStop releases the
        // player.
        if ("video" == mediaType || "audio" == mediaType && mediaUrl != null) {
            findViewById<CustomVideoView>(ResourceIds.videoView).load(
                mediaUrl!!,
                getPresenter().getPlaybackOptions()
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // The timeout is cancelled so it cannot fire while the screen is stopped.
        mediaTimer?.cancel()
        findViewById<CustomVideoView>(ResourceIds.videoView)?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews or any findViewById call.
        setContentView(R.layout.activity_transcription_task)
        // The presenter reads the launch intent before the view listeners are wired.
        getPresenter().handleIntent(intent)
        setupViews()
        // The legal terms dialog returns its result under "REQUEST_LEGAL_TERMS", and the
        // LegalTerms value stored under "LEGAL_TERMS" is passed to the presenter.
        supportFragmentManager
            .setFragmentResultListener("REQUEST_LEGAL_TERMS", this) { _, result ->
                val legalTermsResult = result.getSerializable("LEGAL_TERMS") as LegalTerms
                getPresenter().onLegalTermsResult(legalTermsResult)
            }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.tasks, menu)
        // Exceptions from the presenter checks are printed and ignored, so the menu is still
        // built.
        try {
            menu.findItem(R.id.item_more_options)?.isVisible = getPresenter().hasImageSettings()
            menu.findItem(R.id.item_cheat_sheet)?.isVisible = getPresenter().hasCheatSheet()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The back item is disabled rather than hidden.
        if (backDisabled) {
            menu.findItem(R.id.item_back).isEnabled = false
        }
        // Returning false in the empty state keeps the menu from being displayed.
        return !emptyState
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Back sends the single-element text list and the checkbox state, with no empty-text
        // check.
        when (item.itemId) {

            R.id.item_more_options -> showImageSettings()
            R.id.item_instructions -> getPresenter().openInstructions()
            R.id.item_cheat_sheet -> getPresenter().openCheatSheet()
            R.id.item_back -> {
                getPresenter().goBack(
                    getTranscriptionInput(),
                    findViewById<AppCompatCheckBox>(ResourceIds.noTextCheckBox).isChecked
                )
            }
        }
        // Returns true for every item, including ids not handled above.
        return true
    }

    override fun onLoadingDismissed() {
        if (!dataLoaded) {
            finish() // leave the screen when no task has been shown yet
        }
    }

    override fun onBackPressed() {
        // An expanded or collapsed sheet is only hidden, and the screen stays open. Otherwise, or
        // when no behavior exists, the presenter's onExit runs before the activity's default back
        // handling.
        bottomSheetBehavior?.let { bs ->
            when (bs.state) {
                BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> {
                    bs.setState(BottomSheetBehavior.STATE_HIDDEN)
                }

                else -> {
                    getPresenter().onExit()
                    super.onBackPressed()
                }
            }
        } ?: run {
            getPresenter().onExit()
            super.onBackPressed()
        }
    }

    /**
     * Returns this activity as the view the base class attaches to the presenter.
     */
    override fun getMvpView(): TranscriptionTaskActivity {
        return this
    }

    override fun getState(): TaskView = getMvpView()

    /** The injected presenter (the base class's presenter property). */
    @JvmName("getTaskPresenter")
    private fun getPresenter(): TaskPresenter = presenter

    /** The content under the app bar, hidden until the first task is shown. */
    private fun getContentContainer(): View? = findViewById(R.id.contentContainer)

    /** Shows a message in a dialog the user closes with OK. */
    private fun showAlert(message: String) {
        // The dialog can be dismissed by tapping outside it, and its OK label is set on the
        // negative button.
        AlertDialogBuilder(this)
            .setCancelable(true)
            .setMessageText(message)
            .setHideNegativeButton(true)
            .setNegativeButtonRes(R.string.ok, null)
            .create()
            .show()
    }
}
