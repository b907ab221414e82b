/*
 * Runs a labelling-task screen that the presenter drives through the TasksView callbacks. The
 * activity shows each task as plain text, a video, an audio clip or an image in the bounding box
 * view, then lists label choices as a two-column card grid or a nested tree. showTask picks the
 * media branch and turns off refresh and presenter actions. They come back on when the Glide
 * listener or the video listener reports ready, and a countdown switches to the error view if
 * video or audio is not ready in time. currentMediaType and currentMediaUrl are shared by
 * showTask, the retry view and onStart. isBackDisabled and isEmptyState are set before
 * invalidateOptionsMenu so the rebuilt menu reflects them.
 */
package com.belvorix.hive.app.home

import android.content.SharedPreferences
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belvorix.hive.app.widgets.BoundingBoxListener
import com.belvorix.hive.app.widgets.CustomVideoView
import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.core.uimodel.LabelData
import com.belvorix.hive.core.uimodel.LegalTerms
import com.belvorix.hive.core.uimodel.Task
import com.belvorix.hive.dagger.GlideProvider as GlideApp
import com.belvorix.hive.entity.Focus
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.base.utils.DeviceUtils
import com.belvorix.hive.mvp.view.CardPresenter
import com.belvorix.hive.mvp.view.TasksPresenter
import com.belvorix.hive.mvp.view.TasksView
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.cards.CardAdapter
import com.belvorix.hive.util.cards.CardItem
import com.belvorix.hive.util.clearBackStack
import com.belvorix.hive.util.isExpanded
import com.belvorix.hive.util.setWebViewBackground
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.hivereactnative.R

import java.util.ArrayList

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import android.webkit.WebView
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.belvorix.hive.app.onboard.setFragmentResultListener
import com.belvorix.hive.app.widgets.BoundingBoxView
import com.google.android.material.appbar.AppBarLayout
import com.multilevelview.MultiLevelRecyclerView
import org.jsoup.Jsoup

class TasksActivity : BaseMvpActivity<TasksView, TasksPresenter>(), TasksView,
    TaskInteractionListener, SignatureOptionListener {
    /**
     * Built in setupViews and passed to every image load, from both showTask and the retry view.
     * On success it turns actions back on; on failure it shows the error view.
     */
    private var imageLoadListener: RequestListener<Drawable>? = null
    /**
     * Written only by the video, audio and image branches of showTask, and read by the retry view
     * and onStart to load the same media again.
     */
    private var currentMediaUrl: String? = null
    private var currentMediaType: String? = null
    /**
     * At most one timeout is pending: startCountDown cancels the earlier timer before making a new
     * one, and onReady, onError and onStop cancel it too.
     */
    private var countDownTimer: CountDownTimer? = null
    lateinit var gson: Gson
    /**
     * The dimension resource converted to whole pixels by toInt, which drops any fraction.
     */
    private var imageInfoHeight = 0

    lateinit var announcementManager: RemoteConfigManager

    lateinit var nestedLabelsAdapter: NestedLabelsAdapter

    lateinit var sharedPreferences: SharedPreferences
    /**
     * Refreshed from the presenter in showCards. When false, picking a non-empty tag list in
     * onTagsSelected submits at once, and showTask hides the cancel view unless the presenter
     * reports manual submit.
     */
    private var isMediaAllowed = false
    /**
     * Starts true, so the back menu item stays disabled until showTask receives canGoBack true.
     */
    private var isBackDisabled = true
    private lateinit var cardAdapter: CardAdapter
    /**
     * True after showTask(null). onCreateOptionsMenu then returns false, so no menu is shown in
     * the empty state.
     */
    private var isEmptyState = false
    /**
     * Set by the first showTask call. onLoadingFailed closes the activity only while this is still
     * false.
     */
    private var isLoaded = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? =
        null
    /**
     * Held here because the image branch of showTask clears the view's paths first. The saved list
     * is applied only when the bounding box view reports onLayoutReady.
     */
    private var focusPathList: List<Focus>? = null
    /**
     * Each getter calls findViewById on every access instead of caching the view. The nullable
     * ones are always used with safe calls, so a missing view is skipped rather than throwing.
     */
    private val contentContainer get() = findViewById<View?>(R.id.contentContainer)
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val cancel get() = findViewById<View>(R.id.cancel)
    private val cardsClearSelection get() = findViewById<View?>(R.id.cardsClearSelection)
    private val refresh get() = findViewById<View>(R.id.refresh)
    private val boundingBoxView get() = findViewById<BoundingBoxView>(R.id.boundingBoxView)
    private val appBar get() = findViewById<AppBarLayout>(R.id.appBar)
    private val cardsRecyclerView get() = findViewById<RecyclerView>(R.id.cardsRecyclerView)
    private val nestedLabelRecycleView get() = findViewById<MultiLevelRecyclerView>(R.id.nestedLabelRecycleView)
    private val buttonClose get() = findViewById<View>(R.id.buttonClose)
    private val horizontalScrollView get() = findViewById<HorizontalScrollView>(R.id.horizontalScrollView)
    private val clErrorImage get() = findViewById<View>(R.id.clErrorImage)
    private val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)
    private val clearSelection get() = findViewById<View>(R.id.clearSelection)
    private val videoRetry get() = findViewById<TextView>(R.id.videoRetry)
    private val videoView get() = findViewById<CustomVideoView>(R.id.videoView)
    private val playerView get() = findViewById<View>(R.id.playerView)
    private val resetBoundingBoxLayout get() = findViewById<View?>(R.id.resetBoundingBoxLayout)
    private val buttonShowMore get() = findViewById<View>(R.id.buttonShowMore)
    private val skipButton get() = findViewById<View>(R.id.skipButton)
    private val bottomSheet get() = findViewById<View>(R.id.bottomSheet)
    private val truthImageContainer get() = findViewById<LinearLayout>(R.id.truthImageContainer)
    private val taskDescription get() = findViewById<TextView>(R.id.taskDescription)
    private val taskDescriptionContainer get() = findViewById<View>(R.id.taskDescriptionContainer)
    private val truthContent get() = findViewById<WebView>(R.id.truthContent)
    private val taskfound get() = findViewById<TextView>(R.id.taskfound)
    private val refreshWrapper get() = findViewById<View>(R.id.refreshWrapper)
    private val tagSearchFragment get() = findViewById<View?>(R.id.tagSearchFragment)
    private val timerTaskType get() = findViewById<TextView>(R.id.timerTaskType)
    private val mainFragmentLayout get() = findViewById<View?>(R.id.mainFragmentLayout)
    private val noTaskView get() = findViewById<View>(R.id.noTaskView)
    private val contentScrollView get() = findViewById<View?>(R.id.contentScrollView)
    private val scrollView get() = findViewById<View?>(R.id.scrollView)
    private val timerContainer get() = findViewById<View?>(R.id.timerContainer)
    private val instructionsLayout get() = findViewById<View?>(R.id.instructionsLayout)
    private val infoText get() = findViewById<View?>(R.id.infoText)
    private val hintText get() = findViewById<View?>(R.id.hintText)
    private val textContent get() = findViewById<TextView>(R.id.textContent)
    private val textContentScroll get() = findViewById<NestedScrollView>(R.id.textContentScroll)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tasks)
        // The presenter reads the launching intent before any view listener is wired.
        presenter.handleIntent(intent)
        imageInfoHeight = resources.getDimension(R.dimen.image_info_height).toInt()
        setupViews()

        // The legal-terms dialog returns its result under this key. The bundle value is cast to
        // LegalTerms, so a missing or different value throws here.
        supportFragmentManager.setFragmentResultListener("REQUEST_LEGAL_TERMS", this) { _, bundle ->
            val legalTerms = bundle.getSerializable("LEGAL_TERMS") as LegalTerms
            presenter.onLegalTermsAccepted(legalTerms)
        }
    }

    private fun setupViews() {
        // Hidden until the first showTask call makes it visible.
        contentContainer?.visibility = View.GONE
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // This view submits the current selection through submitSelection; it does not dismiss
        // anything.
        cancel.setOnClickListener { _ ->
            submitSelection()
        }
        // Sends an empty label list to the presenter, which is how a cleared selection is
        // submitted.
        cardsClearSelection?.setOnClickListener {
            presenter.submitLabels(ArrayList())
        }
        refresh.setOnClickListener {
            presenter.reload()
        }
        // Tapping the image toggles the app bar between expanded and collapsed, with animation.
        // onVideoClick does the same for video.
        boundingBoxView.setOnClickListener {
            appBar.setExpanded(!appBar.isExpanded(), true)
        }
        setupBottomSheet()
        boundingBoxView.setBoundingBoxListener(object : BoundingBoxListener {
            override fun onPartSelected(part: Int) {}

            override fun onQuadrantSelected(quadrant: Int) {}

            // Focus paths can only be drawn once the view has its size, so they are applied here
            // and not in showTask.
            override fun onLayoutReady() {
                boundingBoxView.setFocusPathList(focusPathList)
            }

            override fun onBoundingBoxFilled(isBoundingBoxFilled: Boolean) {}
        })
        cardsRecyclerView.layoutManager = GridLayoutManager(applicationContext, 2)
        cardAdapter = CardAdapter(ArrayList())
        cardsRecyclerView.adapter = cardAdapter
        nestedLabelRecycleView.visibility = View.GONE
        nestedLabelRecycleView.layoutManager = LinearLayoutManager(applicationContext)
        buttonClose.setOnClickListener {
            finish()
        }
        horizontalScrollView.isHorizontalScrollBarEnabled = false

        // Returning false from both callbacks lets Glide go on with its default handling, so on
        // success the drawable is still set into the bounding box view.
        imageLoadListener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Undoes what showTask did before loading: actions and refresh were turned off
                // there and come back on only here.
                presenter.onImageLoaded(true)
                clErrorImage.visibility = View.GONE
                boundingBoxView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                presenter.setActionsEnabled(true)
                refresh.isEnabled = true
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Actions and refresh stay off after a failure; only the retry view can start
                // another load.
                presenter.onImageLoaded(false)
                progressBar.visibility = View.GONE
                clErrorImage.visibility = View.VISIBLE
                return false
            }
        }

        clearSelection.setOnClickListener {
            presenter.submitLabels(ArrayList())
        }

        videoRetry.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(this, R.drawable.ic_retry),
            null,
            null,
            null
        )
        videoRetry.compoundDrawablePadding =
            resources.getDimension(R.dimen.spacing_large).toInt()
        // Reloads whatever media was shown last, using currentMediaType. Audio shows playerView
        // and video hides it, the same as the matching showTask branches.
        videoRetry.setOnClickListener {
            // 1. Ẩn thông báo lỗi đi
            clErrorImage.visibility = View.GONE

            // 2. Hiện vòng xoay loading
            progressBar.visibility = View.VISIBLE

            if (currentMediaType == "video" || currentMediaType == "audio") {
                // --- Xử lý thử lại cho VIDEO ---
                startCountDown()
                boundingBoxView.visibility = View.INVISIBLE
                videoView.visibility = View.VISIBLE
                val shouldHideVideoPlayer = currentMediaType == "audio"
                playerView.visibility = if (shouldHideVideoPlayer) View.VISIBLE else View.GONE
                // The !! throws if retry is tapped before any video or audio URL has been stored.
                videoView.play(currentMediaUrl!!, presenter.getPlaybackConfig())
            } else {
                // --- Xử lý thử lại cho ẢNH ---
                boundingBoxView.visibility = View.VISIBLE
                videoView.visibility = View.INVISIBLE
                playerView.visibility = View.GONE

                // The same listener is attached again, so a successful retry turns actions and
                // refresh back on.
                GlideApp.with(this)
                    .load(currentMediaUrl)
                    .listener(imageLoadListener) // Gọi lại trình nghe tải ảnh
                    .into(boundingBoxView)
            }
        }

        videoView.setListener(object : CustomVideoView.VideoListener {
            override fun onBuffering() {
                progressBar.visibility = View.VISIBLE
            }

            override fun onCompleted() {
                presenter.setMediaCompleted(true)
            }

            // Cancelling the timer here stops the timeout from later marking a video that did load
            // as failed.
            override fun onReady() {
                progressBar.visibility = View.GONE
                presenter.setActionsEnabled(true)
                refresh.isEnabled = true
                presenter.onVideoLoaded(true)
                countDownTimer?.cancel()
            }

            // Shows the same error state as the timeout, and the retry view can then reload.
            override fun onError() {
                progressBar.visibility = View.GONE
                countDownTimer?.cancel()
                clErrorImage.visibility = View.VISIBLE
                presenter.onVideoLoaded(false)
            }

            override fun onVideoClick() {
                appBar.setExpanded(!appBar.isExpanded(), true)
            }
        })
        resetBoundingBoxLayout?.setOnClickListener {
            boundingBoxView?.resetZoom()
        }
        buttonShowMore.setOnClickListener { _ ->
            presenter.reload()
        }
        skipButton.setOnClickListener { _ ->
            presenter.skipTask(ArrayList())
        }
    }


    /**
     * Starts a one-shot timeout for video and audio loading. The remote setting is in seconds, so
     * a value of 15 gives 15000 ms. The tick interval equals the whole timeout, so there is no
     * periodic work, only onFinish.
     */
    private fun startCountDown() {
        countDownTimer?.cancel()
        val timeoutInMillis = announcementManager.getMediaTimeout() * 1000

        countDownTimer = object : CountDownTimer(timeoutInMillis, timeoutInMillis) {
            override fun onTick(millisUntilFinished: Long) {
                // Không cần xử lý trong quá trình đếm ngược
            }

            // If the player has not reported ready or an error by now, loading is treated as
            // failed and the error view is shown.
            override fun onFinish() {
                progressBar?.visibility = View.GONE
                clErrorImage?.visibility = View.VISIBLE
                presenter.onVideoLoaded(false)
                cancel()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Takes a View only so it can be passed as a click-listener method reference in
     * setupBottomSheet.
     */
    private fun onDescriptionClick(view: View) {
        toggleBottomSheet()
    }


    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet)
        // The sheet starts hidden, and toggleBottomSheet or a tap on the description reveals it.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        truthImageContainer.setOnClickListener { _ ->
            toggleBottomSheet()
        }
        taskDescription.setOnClickListener(this::onDescriptionClick)
    }

    /**
     * Moves only between hidden and collapsed. From any other state, including expanded, it hides
     * the sheet.
     */
    private fun toggleBottomSheet() {
        if (bottomSheetBehavior?.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    /**
     * Fills the description row for the task. A non-empty truths list gives a scrolling row of
     * images, one per IMAGE entry. The text description is used when that list is null or empty,
     * or when it has no IMAGE entry and truth is non-empty. For example, two non-image entries
     * plus a truth of <p>Hi</p> give no image views and the description Hi.
     */
    private fun showTruthContent(
        truths: ArrayList<LabelData>?,
        truth: String?,
        defaultContent: String?
    ) {
        if (truths != null && truths.size > 0) {
            taskDescriptionContainer.visibility = View.VISIBLE
            horizontalScrollView.visibility = View.VISIBLE
            taskDescription.visibility = View.GONE
            // Cleared first so images from the previous task do not pile up in the row.
            truthImageContainer.removeAllViews()

            // One set of options is shared by every truth image: full disk caching, centre-inside
            // scaling, corners rounded by the spacing_small dimension, and a placeholder while
            // loading.
            val requestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(
                    CenterInside(),
                    RoundedCornersTransformation(resources.getDimension(R.dimen.spacing_small).toInt(), 0)
                )
                .placeholder(R.drawable.truth_placeholder)
            val truthImageHeight =
                resources.getDimension(R.dimen.truth_image_container_height).toInt()
            for (truthImage in truths) {
                if (truthImage.type == LabelData.LabelType.IMAGE) {
                    val imageView = ImageView(this)

                    // Each image gets a fixed height with free width, plus a right margin to space
                    // it from the next image.
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        truthImageHeight
                    )
                    params.setMargins(
                        0,
                        0,
                        resources.getDimension(R.dimen.spacing_normal).toInt(),
                        0
                    )
                    imageView.layoutParams = params

                    truthImageContainer.addView(imageView)
                    GlideApp.with(this)
                        .load(truthImage.url)
                        .apply(requestOptions)
                        .into(imageView)
                }
            }
            val content =
                if (truths.filter { it.type == LabelData.LabelType.IMAGE }.isEmpty() && !truth.isNullOrEmpty()) truth else null
            if (content != null) {
                showDescription(content)
            }
        } else {
            if (!truth.isNullOrEmpty())
                showDescription(truth)
            else
                taskDescriptionContainer.visibility = View.GONE
        }
        // The WebView is loaded whenever truth is non-null, even an empty string, and whichever
        // branch above ran.
        if (truth != null) {
            // In dark theme the WebView background is set to the task colour before the HTML is
            // loaded.
            val isDarkTheme = DeviceUtils.isDarkTheme(this)
            if (isDarkTheme) {
                truthContent.setWebViewBackground(
                    ContextCompat.getColor(this, R.color.taskwebviewbgColor)
                )
            }
            truthContent.loadDataWithBaseURL(
                null,
                truth,
                "text/html; charset=utf-8",
                "utf-8",
                null
            )
        }
    }

    /**
     * Reduces the HTML to plain text with Jsoup. Non-empty text shows as normal black text,
     * aligned to the start, with no icon. Empty text, for example from <b></b>, shows the
     * open_description prompt in bold accent colour, aligned to the end, with an up arrow,
     * inviting a tap that opens the sheet.
     */
    private fun showDescription(content: String?) {
        taskDescriptionContainer.visibility = View.VISIBLE
        horizontalScrollView.visibility = View.GONE
        taskDescription.visibility = View.VISIBLE

        val doc = Jsoup.parse(content)
        val plainText = doc.text()

        taskDescription.text =
            if (plainText.isEmpty()) this.getString(R.string.open_description) else plainText

        taskDescription.setTextColor(
            ContextCompat.getColor(
                this,
                if (plainText.isNotEmpty()) R.color.textBlack else R.color.colorAccent
            )
        )
        taskDescription.setTypeface(
            null,
            if (plainText.isNotEmpty()) Typeface.NORMAL else Typeface.BOLD
        )

        taskDescription.gravity =
            if (plainText.isNotEmpty()) Gravity.START or Gravity.CENTER_VERTICAL
            else Gravity.END or Gravity.CENTER_VERTICAL


        val arrowUpDrawable = ContextCompat.getDrawable(this, R.drawable.ic_menu_up)
        taskDescription.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null,
            if (plainText.isNotEmpty()) null else arrowUpDrawable, null
        )
    }

    private fun showImageSettings() {
        // Passes the current brightness and contrast so the settings sheet opens at the values now
        // applied.
        ImageSettingsFragment.newInstance(boundingBoxView.getBrightness(), boundingBoxView.getContrast())
            .show(supportFragmentManager, ImageSettingsFragment::class.java.name)
    }

    override fun onContrastChanged(value: Int) {
        boundingBoxView.setContrast(value)
    }

    override fun onBrightnessChanged(value: Int) {
        boundingBoxView.setBrightness(value)
    }

    // The image settings sheet reports brightness and contrast under these names.
    override fun onOptionSelected(option: Int) = onBrightnessChanged(option)

    override fun onOptionCleared(option: Int) = onContrastChanged(option)

    override fun showMessage(s: String) = showSnackbar(s)

    /** The label search hands back the chosen labels under this name. */
    override fun onJobsLoaded(jobs: List<Job.DataClasses>) = onTagsSelected(jobs)

    /**
     * While searching, the task count is formatted into the looking_for_task text and the refresh
     * controls are hidden. Otherwise the controls come back and the text is hidden.
     */
    override fun showSearching(isSearching: Boolean, tasks: Int) {
        if (isSearching) {
            taskfound.text = getString(R.string.looking_for_task, tasks)
            refreshWrapper.visibility = View.GONE
            taskfound.visibility = View.VISIBLE
        } else {
            refreshWrapper.visibility = View.VISIBLE
            taskfound.visibility = View.GONE
        }
    }

    /**
     * Hides the search overlay and stores the tags. When media is not allowed, a non-empty pick is
     * submitted straight away with no extra tap.
     */
    override fun onTagsSelected(tags: List<Job.DataClasses>) {
        tagSearchFragment?.visibility = View.GONE
        presenter.setSelectedTags(tags)
        if (!isMediaAllowed && tags.isNotEmpty()) {
            submitSelection()
        }
    }

    /**
     * Resumes only the main videoPlayer view; the exoError player is not started here.
     */
    private fun startPlayer() {
        videoView?.findViewById<PlayerView?>(R.id.videoPlayer)?.player?.setPlayWhenReady(true)
    }

    /**
     * Both player views inside the video view, exoError and videoPlayer, are paused and then
     * released. Each one is looked up again for the release call.
     */
    private fun stopAllPlayers() {
        val playerError = videoView?.findViewById<PlayerView?>(R.id.exoError)?.player
        playerError?.setPlayWhenReady(false)
        videoView?.findViewById<PlayerView?>(R.id.exoError)?.player?.release()

        val playerMain = videoView?.findViewById<PlayerView?>(R.id.videoPlayer)?.player
        playerMain?.setPlayWhenReady(false)
        videoView?.findViewById<PlayerView?>(R.id.videoPlayer)?.player?.release()
    }

    override fun disableBack() {
        isBackDisabled = true
        invalidateOptionsMenu()
    }

    /**
     * Shows the overlay and instruction layouts, pops any fragments on the back stack (such as the
     * tag search) and stops playback.
     */
    override fun onTimeExpired() {
        mainFragmentLayout?.visibility = View.VISIBLE
        instructionsLayout?.visibility = View.VISIBLE
        supportFragmentManager.clearBackStack()
        stopAllPlayers()
    }

    override fun showPlayFullMediaAlert() {
        showMessage(getString(R.string.play_full_media_alert, currentMediaType))
    }

    /**
     * With no selected categories, only a toast is shown and nothing reaches the presenter.
     * Otherwise playback stops before the labels are sent.
     */
    override fun submitSelection() {
        val tags = getSelectedCategories()
        if (tags.isNotEmpty()) {
            stopAllPlayers()
            presenter.submitLabels(tags)
        } else Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show()
    }

    private fun getSelectedCategories(): List<String> {
        val selectedCategories = ArrayList<String>()
        for (item in (presenter as TasksPresenter).getSelectedItems()) {
            // Every selected item must have a name, or this throws.
            // The name sent is the slug: the presenter reads saved answers back by slug, as the server checks them.
            selectedCategories.add(item.slug!!)
        }
        return selectedCategories
    }

    /**
     * The colour depends only on minDuration: above 30 it is black, otherwise red. A
     * currentDuration of 0 shows maxDuration alone. Otherwise both values are zero-padded to two
     * digits, so 5 and 30 give 05:30.
     */
    override fun updateTimer(
        totalDuration: Int,
        currentDuration: Int,
        maxDuration: Int,
        minDuration: Int
    ) {
        if (minDuration > 30)
            timerTaskType.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.textBlack
                )
            )
        else
            timerTaskType.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.appColorRed
                )
            )
        if (currentDuration == 0)
            timerTaskType?.text = maxDuration.toString()
        else {
            timerTaskType?.text = String.format("%02d:%02d", currentDuration, maxDuration)
        }
    }

    override fun showGuidelines(guideline: List<Guideline<String>>) {
        CardItemGuidelinesHolder.newInstance(guideline)
            .show(supportFragmentManager, CardItemGuidelinesHolder::class.java.name)
    }

    override fun showLegalTerms(result: LegalTerms?) {
        // The tag lookup stops a second legal-terms dialog from opening while one is already
        // showing.
        if (!isFinishing && result != null && supportFragmentManager.findFragmentByTag(LegalTermsFragment::class.java.name) == null) {
            LegalTermsFragment.newInstance(result).show(supportFragmentManager, LegalTermsFragment::class.java.name)
        }
    }

    override fun showCheatSheet(text: String) {
        CheatSheetFragment.newInstance(text).show(supportFragmentManager, CheatSheetFragment::class.java.name)
    }

    /**
     * Adds the search fragment into the container and puts it on the back stack, so back pops it.
     * onTagsSelected hides its overlay view again.
     */
    override fun showTagSearch(job: Job?, selectedItems: ArrayList<Job.DataClasses>) {
        tagSearchFragment?.visibility = View.VISIBLE
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
            R.id.container,
            TagSearchFragment.newInstance(
                job,
                selectedItems,
                gson,
                sharedPreferences
            ),
            TagSearchFragment::class.java.name
        )
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun showMaxInstanceAlert(maxInstance: Int) {
        Toast.makeText(
            this,
            getString(R.string.max_instance_count_alert, maxInstance),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    override fun refreshCards() {
        cardAdapter.notifyDataSetChanged()
    }

    override fun showTitle(title: String) {
        supportActionBar?.setTitle(title)
    }

    override fun getState(): TasksView {
        return this
    }

    /**
     * A null task switches to the empty state. Otherwise the branch is chosen by the first media
     * entry: an empty media list with text gives the text view, video and audio start the
     * countdown and the player, and any other type is loaded as an image through Glide.
     */
    override fun showTask(task: Task?, canGoBack: Boolean) {
        isLoaded = true
        contentContainer?.visibility = View.VISIBLE
        if (task == null) {
            stopAllPlayers()
            mainFragmentLayout?.visibility = View.GONE
            noTaskView.visibility = View.VISIBLE
            isEmptyState = true
            appBar.setExpanded(true, true)
            invalidateOptionsMenu()
            return
        }
        showSearching(false)
        isEmptyState = false
        // The scroll reset is posted on a Handler bound to the calling thread's looper, 50 ms
        // later, so it runs after the new content has been laid out.
        Handler().postDelayed({
            contentScrollView?.scrollTo(0, 0)
            appBar.setExpanded(true, true)
        }, 50L)
        scrollView?.post {
            scrollView?.scrollTo(0, 0)
        }
        timerContainer?.visibility = if (task.deadline == null) View.GONE else View.VISIBLE
        // An expired task shows its timer as 0 in red and brings up the overlay layouts. Playback
        // is stopped, and the video and audio branches below skip startPlayer.
        if (task.isExpired) {
            timerTaskType?.text = "0"
            timerTaskType.setTextColor(ContextCompat.getColor(this, R.color.appColorRed))
            mainFragmentLayout?.visibility = View.VISIBLE
            instructionsLayout?.visibility = View.VISIBLE
            stopAllPlayers()
        } else {
            mainFragmentLayout?.visibility = View.GONE
            instructionsLayout?.visibility = View.GONE
            noTaskView.visibility = View.GONE
        }
        // If an image settings host fragment exists, the settings fragment under the same id in
        // its child manager is asked to reset for the new task.
        val imageSettingsId = R.id.imageSettingsContainer
        val imageSettingsHost = supportFragmentManager.findFragmentById(imageSettingsId)
        if (imageSettingsHost != null) {
            (imageSettingsHost.getChildFragmentManager().findFragmentById(imageSettingsId) as ImageSettingsFragment).resetSettings()
        }
        // Stays off until the image or video listener reports ready. The text branch turns it back
        // on at once, because nothing needs to load.
        refresh.isEnabled = false
        presenter.setActionsEnabled(false)
        clErrorImage.visibility = View.GONE
        // media!! throws if the task has no media list at all.
        if (task.media?.size!! == 0 && task.text != null) {
            stopAllPlayers()
            supportFragmentManager.findFragmentById(imageSettingsId)?.getView()?.visibility = View.GONE
            infoText?.visibility = View.GONE
            hintText?.visibility = View.GONE
            resetBoundingBoxLayout?.visibility = View.GONE
            boundingBoxView.visibility = View.INVISIBLE
            videoView.visibility = View.INVISIBLE
            playerView.visibility = View.GONE
            textContent.visibility = View.VISIBLE
            textContent.text = task.text
            textContentScroll.visibility = View.VISIBLE
            textContentScroll.scrollTo(0, 0)
            progressBar.visibility = View.GONE
            presenter.setActionsEnabled(true)
            refresh.isEnabled = true
        } else if ("video" == task.media[0].type) {
            supportFragmentManager.findFragmentById(imageSettingsId)?.getView()?.visibility = View.GONE
            infoText?.visibility = View.GONE
            hintText?.visibility = View.GONE
            resetBoundingBoxLayout?.visibility = View.GONE
            startCountDown()
            boundingBoxView.visibility = View.INVISIBLE
            videoView.visibility = View.VISIBLE
            playerView.visibility = View.GONE
            textContent.visibility = View.GONE
            textContentScroll.visibility = View.GONE
            currentMediaType = task.media[0].type
            currentMediaUrl = task.media[0].url!!
            videoView.play(task.media[0].url!!, presenter.getPlaybackConfig())
            if (!task.isExpired) {
                startPlayer()
            }
        } else if ("audio" == task.media[0].type) {
            supportFragmentManager.findFragmentById(imageSettingsId)?.getView()?.visibility = View.GONE
            infoText?.visibility = View.GONE
            hintText?.visibility = View.GONE
            resetBoundingBoxLayout?.visibility = View.GONE
            startCountDown()
            boundingBoxView.visibility = View.INVISIBLE
            videoView.visibility = View.VISIBLE
            playerView.visibility = View.VISIBLE
            textContent.visibility = View.GONE
            textContentScroll.visibility = View.GONE
            currentMediaType = task.media[0].type
            currentMediaUrl = task.media[0].url!!
            videoView.play(task.media[0].url!!, presenter.getPlaybackConfig())
            if (!task.isExpired) {
                startPlayer()
            }
        } else {
            stopAllPlayers()
            supportFragmentManager.findFragmentById(imageSettingsId)?.getView()?.visibility = View.VISIBLE
            infoText?.visibility = View.VISIBLE
            hintText?.visibility = View.VISIBLE
            resetBoundingBoxLayout?.visibility = View.VISIBLE
            boundingBoxView.visibility = View.VISIBLE
            videoView.visibility = View.INVISIBLE
            playerView.visibility = View.GONE
            textContent.visibility = View.GONE
            textContentScroll.visibility = View.GONE
            // Old focus paths are cleared before loading, and the new task's paths are applied on
            // the next onLayoutReady.
            boundingBoxView.setFocusPathList(null)
            focusPathList = task.focusPaths
            progressBar.visibility = View.VISIBLE
            currentMediaType = task.media[0]?.type
            currentMediaUrl = task.media[0]?.url
            GlideApp.with(this)
                .load(currentMediaUrl)
                .listener(imageLoadListener)
                .into(boundingBoxView)
        }
        // Set before invalidateOptionsMenu so the rebuilt menu enables or disables the back item
        // to match.
        isBackDisabled = !canGoBack
        invalidateOptionsMenu()
        showTruthContent(task.truths, task.truth, task.defaultContent)
        // Uses the isMediaAllowed value from the last showCards call.
        if (!presenter.isManualSubmit() && !isMediaAllowed) {
            cancel.visibility = View.GONE
        } else {
            cancel.visibility = View.VISIBLE
        }
        cardAdapter.notifyDataSetChanged()
    }

    /**
     * Shows at most about 30 labels. In nested mode count rises before the check, so 40 items add
     * only 29 nodes. In flat mode a card is added before the check, so 40 tags give 30 cards. In
     * both cases count reaches 30 and the show-more view, which reloads, appears.
     */
    override fun showCards(tags: List<Job.DataClasses>?, cardPresenter: CardPresenter) {
        isMediaAllowed = presenter.isMediaAllowed()

        if ((presenter.isManualSubmit()) || isMediaAllowed) {
            cancel.visibility = View.VISIBLE
        } else {
            cancel.visibility = View.GONE
        }
        val cards = ArrayList<CardItem<*, *, *>>()
        var count = 0
        if (cardPresenter.isNested) {
            nestedLabelRecycleView.visibility = View.VISIBLE
            cardsRecyclerView.visibility = View.GONE
            Log.d("MYTEST", "1 >>")
            // tags!! throws if nested labels arrive as null; the flat branch below does the same.
            cardPresenter.setCategories(tags!!)
            cardPresenter.nestedItems = ArrayList()
            for (item in cardPresenter.labelTree.items) {
                count++
                if (count >= 30) {
                    break
                }
                // Each tree item is cast to ItemNode; any other type throws.
                cardPresenter.nestedItems.add(item as ItemNode)
            }

            if (cardPresenter.nestedItems.size > 0) {
                nestedLabelRecycleView.visibility = View.VISIBLE
                cardsRecyclerView.visibility = View.GONE
                nestedLabelsAdapter = NestedLabelsAdapter(this, cardPresenter.nestedItems, nestedLabelRecycleView, cardPresenter)
                nestedLabelRecycleView.setAdapter(nestedLabelsAdapter)
                nestedLabelRecycleView.setAccordion(true)
                nestedLabelsAdapter.notifyDataSetChanged()
            } else {
                nestedLabelRecycleView.visibility = View.GONE
                cardsRecyclerView.visibility = View.GONE
            }
        } else {
            nestedLabelRecycleView.visibility = View.GONE
            cardsRecyclerView.visibility = View.VISIBLE
            for (item in tags!!) {
                cards.add(CategoryCardItem(item, cardPresenter))
                count++
                if (count >= 30) {
                    break
                }
            }
        }
        buttonShowMore.visibility = if (count < 30) View.GONE else View.VISIBLE
        // In nested mode cards is still empty, so the grid adapter is emptied.
        cardAdapter.setItems(cards)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.item_instructions -> presenter.loadInstructions()
            R.id.item_cheat_sheet -> presenter.loadCheatSheet()
            R.id.item_back -> (presenter as TasksPresenter).goBack(getSelectedCategories())
            R.id.item_more_options -> {
                showImageSettings()
            }
        }
        // Returns true for every item, including ids not handled above.
        return true
    }

    override fun onLoadingFailed() {
        // A failure after the first task was shown keeps the screen open.
        if (!isLoaded) finish()
    }

    override fun onStart() {
        super.onStart()
        // Starts playback again from the stored URL when coming back to the screen, because onStop
        // paused it.
        if (currentMediaType == "video" || (currentMediaType == "audio" && currentMediaUrl != null)) {
            videoView.play(currentMediaUrl!!, presenter.getPlaybackConfig())
        }
    }

    override fun onStop() {
        super.onStop()
        // The timer is cancelled because playback is paused. Until something loads again, the
        // retry view does not fire.
        countDownTimer?.cancel()
        videoView?.pause()
    }

    override fun onBackPressed() {
        // If the sheet is open, back only hides it; otherwise the presenter is told before the
        // default back handling runs.
        if (bottomSheetBehavior?.getState() == BottomSheetBehavior.STATE_COLLAPSED ||
            bottomSheetBehavior?.getState() == BottomSheetBehavior.STATE_EXPANDED
        ) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            return
        }
        presenter.onBack()
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.tasks, menu)
        // Failures from the presenter queries are only logged, so those items keep their
        // visibility from the menu resource.
        try {
            menu.findItem(R.id.item_more_options)?.isVisible = presenter.hasImageSettings()
            menu.findItem(R.id.item_cheat_sheet)?.isVisible = presenter.hasCheatSheet()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val menuBack = menu.findItem(R.id.item_back)
        // The menu is rebuilt on each invalidateOptionsMenu call, so the item only needs disabling
        // here; otherwise it keeps its state from the resource.
        if (isBackDisabled)
            menuBack.isEnabled = false
        // Returning false in the empty state stops the menu from being displayed.
        return !isEmptyState
    }
}
