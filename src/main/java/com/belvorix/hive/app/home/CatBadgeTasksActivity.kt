/*
 * Runs one practice task at a time for a badge. The top area shows image, video, audio or text
 * media, and the area below shows category cards or a nested label tree, with a truth strip that
 * opens a bottom sheet. onCreate hands the intent extras to the presenter. The presenter then
 * drives the screen through view calls such as showTaskState, renderJob, showAnswerResult and
 * openResult, and clicks and media readiness are reported back to it through presenter calls.
 * State such as currentMediaType, mediaUrl, focusPathList, taskLoaded, interacted and jobCompleted
 * is written when a task or job is rendered and read later by lifecycle callbacks, click handlers
 * and the back-button logic. A count-down timer limits how long audio or video may take to get
 * ready before the retry layout is shown.
 */
package com.belvorix.hive.app.home

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.belvorix.hive.ResourceIds
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.app.widgets.BoundingBoxListener
import com.belvorix.hive.app.widgets.BoundingBoxView
import com.belvorix.hive.app.widgets.CustomVideoView
import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.Job
import com.belvorix.hive.core.uimodel.Job.DataClasses
import com.belvorix.hive.core.uimodel.LabelData
import com.belvorix.hive.core.uimodel.PracticeTask
import com.belvorix.hive.dagger.GlideProvider
import com.belvorix.hive.entity.Focus
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.base.utils.DeviceUtils
import com.belvorix.hive.presenter.JobResultPresenter
import com.belvorix.hive.mvp.view.CardPresenter
import com.belvorix.hive.mvp.view.QuizPresenter
import com.belvorix.hive.mvp.view.QuizView
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.cards.CardAdapter
import com.belvorix.hive.util.cards.CardItem
import com.belvorix.hive.util.configureWebView
import com.belvorix.hive.util.isAppBarExpanded
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.gson.Gson
import com.hivereactnative.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import android.webkit.WebView
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.multilevelview.MultiLevelRecyclerView
import org.jsoup.Jsoup
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Besides serving as the presenter's QuizView, the activity receives dialog dismissals, which
 * close the screen. Through the interfaces it implements, it also receives chosen tags and image
 * brightness and contrast values.
 */
class CatBadgeTasksActivity : BaseMvpActivity<QuizView, QuizPresenter>(), QuizView,
				      DialogInterface.OnDismissListener,
				      TaskInteractionListener,
				      SignatureOptionListener {

	/**
	 * These injected members are lateinit, so reading one before injection throws
	 * UninitializedPropertyAccessException.
	 */
	@Inject
	lateinit var announcementManager: RemoteConfigManager
	@Inject
	lateinit var gson: Gson
	@Inject
	lateinit var sharedPreferences: SharedPreferences

	/**
	 * Assigned only in renderJob, and only when the nested tree yields at least one item.
	 */
	lateinit var nestedLabelsAdapter: NestedLabelsAdapter

	/**
	 * Attached to labels_container in initBottomSheet. It stays null until then, which is why
	 * every use is null-checked.
	 */
	private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
	/**
	 * One listener instance is shared by the image load in showTaskState and the retry load in
	 * onPlayMediaClicked, so both report success and failure to the presenter the same way.
	 */
	private var imageLoadListener: RequestListener<Drawable>? = null

	/**
	 * Holds the focus paths of the current image or text task. image_layout receives them whenever
	 * its boxes change, not at the moment they are stored.
	 */
	private var focusPathList: List<Focus>? = null
	/**
	 * Set by markInteracted. Once it is true, Back no longer asks for quit confirmation.
	 */
	private var interacted = false
	/**
	 * Becomes true on the first showTaskState call, even for a null state. It gates the quit
	 * dialog and stops finishIfNotLoaded from closing the screen.
	 */
	private var taskLoaded = false
	/**
	 * Pixel size of the dimension, truncated by toInt. It is set once in onCreate.
	 */
	private var imageInfoHeight = 0

	/**
	 * Created with an empty list in initViews. renderJob later replaces its cards.
	 */
	private lateinit var cardAdapter: CardAdapter
	/**
	 * URL of the current task's media. onStart and the retry button reuse it to replay audio or
	 * video or to reload the image.
	 */
	private var mediaUrl: String? = null
	/**
	 * Compared against "video" and "audio" to choose between the player and Glide. Any other
	 * value, including null, is treated as an image on retry.
	 */
	private var currentMediaType: String? = null
	/**
	 * At most one timer runs at a time, because startMediaTimer cancels the previous one before
	 * creating a new one.
	 */
	private var mediaTimer: CountDownTimer? = null
	/**
	 * Copied from job.allowMultiple in renderJob. When true, the submit button stays visible and
	 * chosen tags are only stored, not submitted automatically.
	 */
	private var jobCompleted = false
	/**
	 * Each of these getters calls findViewById on every read, so they only work after
	 * setContentView. The ones typed View? are always used with safe calls.
	 */
	private val loadingContainer get() = findViewById<View?>(R.id.loadingContainer)
	private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
	private val submit_answer_btn get() = findViewById<Button>(R.id.submit_answer_btn)
	private val submit_btn get() = findViewById<Button>(R.id.submit_btn)
	private val image_layout get() = findViewById<BoundingBoxView>(R.id.image_layout)
	private val media_reload get() = findViewById<View>(R.id.media_reload)
	private val cards_recycler_view get() = findViewById<RecyclerView>(R.id.cards_recycler_view)
	private val nestedLabelRecycleView get() = findViewById<MultiLevelRecyclerView>(R.id.nestedLabelRecycleView)
	private val truth_table_container get() = findViewById<HorizontalScrollView>(R.id.truth_table_container)
	private val media_progress_bar get() = findViewById<ProgressBar>(R.id.media_progress_bar)
	private val play_full_media_layout get() = findViewById<View>(R.id.play_full_media_layout)
	private val skip_btn get() = findViewById<View>(R.id.skip_btn)
	private val play_full_media get() = findViewById<TextView>(R.id.play_full_media)
	private val video_layout get() = findViewById<CustomVideoView>(R.id.video_layout)
	private val appBar get() = findViewById<AppBarLayout>(R.id.appBar)
	private val bounding_box_controls get() = findViewById<View?>(R.id.bounding_box_controls)
	private val cards_prompt get() = findViewById<View>(R.id.cards_prompt)
	private val labels_container get() = findViewById<View>(R.id.labels_container)
	private val truth_container_images get() = findViewById<LinearLayout>(R.id.truth_container_images)
	private val truth_description get() = findViewById<TextView>(R.id.truth_description)
	private val info_icon get() = findViewById<View>(R.id.info_icon)
	private val bounding_scroll_view get() = findViewById<View?>(R.id.bounding_scroll_view)
	private val labels_scroll_view get() = findViewById<View?>(R.id.labels_scroll_view)
	private val truth_container get() = findViewById<View>(R.id.truth_container)
	private val truthContent get() = findViewById<WebView>(R.id.truthContent)
	private val selected_label get() = findViewById<View?>(R.id.selected_label)
	private val descriptionTextView get() = findViewById<View?>(R.id.descriptionTextView)
	private val description_key get() = findViewById<TextView>(R.id.description_key)
	private val description_scroll_view get() = findViewById<ScrollView>(R.id.description_scroll_view)
	private val answer_container get() = findViewById<View>(R.id.answer_container)
	private val separator_answer_container get() = findViewById<View?>(R.id.separator_answer_container)
	private val answer_status get() = findViewById<TextView>(R.id.answer_status)
	private val answer_status_icon get() = findViewById<ImageView>(R.id.answer_status_icon)
	private val answer_description get() = findViewById<TextView>(R.id.answer_description)
	private val answer_submission get() = findViewById<TextView>(R.id.answer_submission)
	private val description get() = findViewById<TextView>(R.id.description)

	/**
	 * setContentView must run before initViews, because every view getter resolves against the
	 * inflated layout and the non-null ones would fail on a missing view.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_cat_badge_tasks)
		presenter.readExtras(intent)
		imageInfoHeight = resources.getDimension(R.dimen.image_info_height).toInt()
		initViews()
	}

	/**
	 * Wires click handlers, the bottom sheet, and the Glide and player callbacks once per activity
	 * instance. Later task changes only update visibility and content.
	 */
	private fun initViews() {
		// Kept hidden until showTaskState makes it visible for the first task.
		loadingContainer?.visibility = View.GONE
		setSupportActionBar(toolbar)
		toolbar.setNavigationOnClickListener { view: View? -> onNavigateBackClicked(view) }
		submit_answer_btn.setOnClickListener { view: View? -> onSubmitClicked(view) }
		submit_btn.setOnClickListener { view: View? -> onSubmitCategoriesClicked(view) }
		image_layout.setOnClickListener { view: View? -> onAppBarToggleClicked(view) }
		media_reload.setOnClickListener { view: View? -> onReloadClicked(view) }
		initBottomSheet()
		// Only onBoxesChanged reacts. It reapplies the stored focusPathList, which is how a newly
		// stored list reaches the image after showTaskState cleared it.
		image_layout.setBoundingBoxListener(object : BoundingBoxListener {
			override fun onBoxesChanged() {
				image_layout.setFocusPathList(focusPathList)
			}

			override fun onBoxSelected(position: Int) {}
			override fun onBoxDeselected(position: Int) {}
			override fun onHideChanged(isHidden: Boolean) {}
		})
		// Category cards are laid out in two columns.
		cards_recycler_view.layoutManager = GridLayoutManager(applicationContext, 2)
		cardAdapter = CardAdapter(ArrayList())
		cards_recycler_view.adapter = cardAdapter

		// Hidden until renderJob chooses the nested mode.
		nestedLabelRecycleView.visibility = View.GONE
		nestedLabelRecycleView.layoutManager = LinearLayoutManager(applicationContext)

		truth_table_container.isHorizontalScrollBarEnabled = false

		// Both callbacks return false, so Glide still delivers the drawable or the error to
		// image_layout itself. These callbacks only adjust the surrounding views and the presenter
		// flags.
		imageLoadListener = object : RequestListener<Drawable> {
			// A failed load marks the image as not loaded and replaces the spinner with the retry
			// layout. The reload button stays disabled because setMediaReady is not called here.
			override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>,
						  isFirstResource: Boolean): Boolean {
				presenter.setImageLoaded(false)
				media_progress_bar.visibility = View.GONE
				play_full_media_layout.visibility = View.VISIBLE
				return false
			}

			// A successful load shows the image, hides the retry layout and spinner, and reports
			// media ready. It also enables the reload button that showTaskState disabled.
			override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>,
						     dataSource: DataSource, isFirstResource: Boolean): Boolean {
				presenter.setImageLoaded(true)
				play_full_media_layout.visibility = View.GONE
				image_layout.visibility = View.VISIBLE
				media_progress_bar.visibility = View.GONE
				presenter.setMediaReady(true)
				media_reload.isEnabled = true
				return false
			}
		}
		skip_btn.setOnClickListener { view: View? -> onSkipClicked(view) }
		play_full_media.setCompoundDrawablesWithIntrinsicBounds(
			AppCompatResources.getDrawable(this, R.drawable.ic_retry), null, null, null)
		play_full_media.compoundDrawablePadding =
			resources.getDimension(R.dimen.spacing_large).toInt()
		play_full_media.setOnClickListener { view: View? -> onPlayMediaClicked(view) }
		// The ready and finished callbacks both cancel mediaTimer, so the timeout cannot later
		// switch a working player back to the retry layout.
		video_layout.setListener(object : CustomVideoView.VideoListener {
			// When playback ends, the retry layout appears so the user can play the media again,
			// and the video is reported as not ready.
			override fun onVideoFinished() {
				mediaTimer?.cancel()
				media_progress_bar.visibility = View.GONE
				play_full_media_layout.visibility = View.VISIBLE
				presenter.setVideoReady(false)
			}

			override fun onVideoReady() {
				mediaTimer?.cancel()
				media_progress_bar.visibility = View.GONE
				presenter.setVideoReady(true)
				media_reload.isEnabled = true
				presenter.setMediaReady(true)
			}

			override fun onVideoPaused() {
				presenter.setVideoEnded(true)
			}

			// Buffering only shows the spinner. onVideoReady hides it again.
			override fun onVideoBuffering() {
				media_progress_bar.visibility = View.VISIBLE
			}

			// Behaves like tapping the image: it collapses an expanded app bar and expands a
			// collapsed one.
			override fun onFullscreenToggled() {
				val isAppBarExpanded = isAppBarExpanded(
					appBar)
				appBar.setExpanded(!isAppBarExpanded, true)
			}
		})
		bounding_box_controls?.setOnClickListener { view: View? -> onResetBoxClicked(view) }
		cards_prompt.setOnClickListener { view: View? -> onRefreshClicked(view) }

	}

	/**
	 * Collects the slug of every class in presenter.categories, in order. An empty list leads
	 * applyCategoryFilter to show a toast, and a null slug throws through the non-null assertion.
	 */
	private fun getSelectedCategoryNames(): List<String> {
		val selectedNames = ArrayList<String>()
		for (dataClass in presenter.categories) {
			selectedNames.add(dataClass.slug!!)
		}
		return selectedNames
	}

	// Shows the hidden bottom sheet collapsed, hides it otherwise
	private fun toggleBottomSheet() {
		// From either collapsed or expanded the sheet goes to hidden. Only hidden leads to
		// collapsed, and a null behavior does nothing.
		if (bottomSheetBehavior != null && bottomSheetBehavior!!.state == STATE_HIDDEN) {
			bottomSheetBehavior?.state = STATE_COLLAPSED
		} else {
			bottomSheetBehavior?.state = STATE_HIDDEN
		}
	}

	/**
	 * Interval and duration are the same, so onTick has nothing to do and onFinish fires once the
	 * timeout has passed. For example, a timeout of 15 seconds creates a 15000 ms timer. When it
	 * finishes, the spinner gives way to the retry layout and the video is reported as not ready.
	 */
	private fun startMediaTimer() {
		mediaTimer?.cancel()
		mediaTimer = object : CountDownTimer(
			TimeUnit.SECONDS.toMillis(announcementManager.audioVideoTimeoutSeconds.toLong()),
			TimeUnit.SECONDS.toMillis(announcementManager.audioVideoTimeoutSeconds.toLong()))
		{
			override fun onTick(millisUntilFinished: Long) {}
			override fun onFinish() {
				media_progress_bar?.visibility = View.GONE
				play_full_media_layout?.visibility = View.VISIBLE
				presenter.setVideoReady(false)
				this.cancel()
			}
		}
		mediaTimer?.start()
	}

	override fun showPlayFullMediaAlert() {
        // currentMediaType is inserted into the alert text, so the message names the kind of media
        // of the current task.
        val message = getString(R.string.play_full_media_alert, currentMediaType)
         showGuidelineDialog(message)
    }

	/**
	 * BottomSheetBehavior.from throws IllegalArgumentException unless labels_container's layout
	 * params carry a bottom sheet behavior. The sheet starts hidden, and tapping the truth images
	 * or description toggles it.
	 */
	private fun initBottomSheet() {
		bottomSheetBehavior = BottomSheetBehavior.from<View>(
			labels_container)
		bottomSheetBehavior?.state = STATE_HIDDEN

		truth_container_images.setOnClickListener { view: View? -> toggleBottomSheet() }
		truth_description.setOnClickListener { view: View? -> toggleBottomSheet() }
	}

	/**
	 * For video or audio tasks, restarts the player from the presenter's stored playback position.
	 * Media paused in onStop therefore continues when the screen returns.
	 */
	override fun onStart() {
		super.onStart()
		if ("video" == currentMediaType || "audio" == currentMediaType && mediaUrl != null) {
			video_layout.playVideo(mediaUrl!!, presenter.getPlaybackPosition())
		}
	}

	/**
	 * Cancelling the timer here keeps it from showing the retry layout while the screen is not
	 * visible.
	 */
	override fun onStop() {
		super.onStop()
		mediaTimer?.cancel()
		video_layout?.pausePlayback()
	}

	/**
	 * Stops and releases the players of both the video and the audio PlayerView inside
	 * video_layout. It runs when a text or image task replaces media, and missing views or players
	 * are skipped by the safe calls.
	 */
	private fun releasePlayers() {
		var mPlayer = video_layout?.findViewById<PlayerView>(ResourceIds.video_view)?.player
		mPlayer?.playWhenReady = false
		video_layout?.findViewById<PlayerView>(ResourceIds.video_view)?.player?.release()
		mPlayer = video_layout?.findViewById<PlayerView>(ResourceIds.audio_view)?.player
		mPlayer?.playWhenReady = false
		video_layout?.findViewById<PlayerView>(ResourceIds.audio_view)?.player?.release()
	}

	/**
	 * Sets playWhenReady only on the audio view's player. It is called right after playVideo in
	 * the video and audio branches.
	 */
	private fun resumePlayers() {
		val mPlayer = video_layout?.findViewById<PlayerView>(ResourceIds.audio_view)?.player
		mPlayer?.playWhenReady = true
	}

	/**
	 * Back first closes an open bottom sheet. Otherwise, when a task is loaded and the user has
	 * not interacted, it asks before quitting, and only the positive button calls
	 * presenter.confirmQuit. In every other case, such as after interaction, normal back handling
	 * runs. For example, with the sheet hidden, taskLoaded true and interacted false, the dialog
	 * appears.
	 */
	override fun onBackPressed() {
		if ((bottomSheetBehavior == null ||
				bottomSheetBehavior!!.state != STATE_COLLAPSED) &&
			(bottomSheetBehavior == null || bottomSheetBehavior!!.state != STATE_EXPANDED)) {
			if (!interacted && taskLoaded) {
				AlertDialogBuilder(this)
					.setCancelable(false)
					.setMessage(R.string.quit_test_message)
					.setTitle(R.string.quit_test)
					.setTitleColor(R.color.appColorRed)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.quit) { dialog: DialogInterface?, v: Int ->
						presenter.confirmQuit()
					}
					.create()
					.show()
				return
			}
			super.onBackPressed()
			return
		}
		bottomSheetBehavior?.state = STATE_HIDDEN
	}

	/**
	 * Item visibility comes from the presenter. invalidateOptionsMenu in showTaskState re-runs
	 * this method for each task, and any exception is printed while the menu is still shown.
	 */
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.badge_tasks, menu)
		try {
			val moreOptions = menu.findItem(R.id.item_more_options)
			moreOptions?.isVisible = presenter.canShowMoreOptions()
			val cheatSheet = menu.findItem(R.id.item_cheat_sheet)
			cheatSheet?.isVisible = presenter.hasCheatSheet()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return true
	}

	/**
	 * Playback stops before the categories are sent. An empty selection only produces a toast and
	 * submits nothing.
	 */
	override fun applyCategoryFilter() {
		video_layout.stopPlayback()

		val selectedCategoryNames = getSelectedCategoryNames()
		if (selectedCategoryNames.isNotEmpty()) {
			presenter.submitCategories(selectedCategoryNames)
		} else {
			// Show a message that there are no categories to save
			Toast.makeText(this, "Please select Category", Toast.LENGTH_SHORT).show()
		}
	}

	private fun onNavigateBackClicked(view: View?) {
		onBackPressed()
	}

	private fun onSubmitClicked(view: View?) {
		// The skip button calls the same presenter.submitAnswer as this handler. This activity
		// does not distinguish the two.
		presenter.submitAnswer()
	}

	private fun onSubmitCategoriesClicked(view: View?) {
		applyCategoryFilter()
	}

	private fun onAppBarToggleClicked(view: View?) {
		val isAppBarExpanded = isAppBarExpanded(
			appBar)
		appBar.setExpanded(!isAppBarExpanded, true)
	}

	private fun onReloadClicked(view: View?) {
		presenter.reloadTask()
	}

	private fun onSkipClicked(view: View?) {
		presenter.submitAnswer()
	}

	/**
	 * Retry path. Audio and video restart the timeout and the player at the stored position, while
	 * any other type reloads mediaUrl through Glide with the shared listener. The listener or the
	 * player callbacks then hide the spinner shown here.
	 */
	private fun onPlayMediaClicked(view: View?) {
		play_full_media_layout.visibility = View.GONE
		media_progress_bar.visibility = View.VISIBLE
		if ("video" == currentMediaType || "audio" == currentMediaType) {
			startMediaTimer()
			image_layout.visibility = View.INVISIBLE
			video_layout.visibility = View.VISIBLE
			info_icon.visibility = if ("audio" == currentMediaType) View.VISIBLE else View.GONE
			video_layout.playVideo(mediaUrl!!, presenter.getPlaybackPosition())
		} else {
			image_layout.visibility = View.VISIBLE
			video_layout.visibility = View.INVISIBLE
			info_icon.visibility = View.VISIBLE
			GlideProvider.with(this)
				.load(mediaUrl)
				.listener(imageLoadListener)
				.into(image_layout)
		}
	}

	private fun onResetBoxClicked(view: View?) {
		image_layout?.resetZoom()
	}

	private fun onRefreshClicked(view: View?) {
		presenter.reloadTask()
	}

	/**
	 * Tags always reach the presenter. They are submitted immediately only when jobCompleted is
	 * false and the list is not empty. The submission reads presenter.categories, so it relies on
	 * updateTags having run first.
	 */
	override fun onTagsSelected(tags: List<DataClasses>) {
		presenter.updateTags(tags)
		if (!jobCompleted && tags.isNotEmpty()) {
			applyCategoryFilter()
		}
	}

	override fun onOptionSelected(imageBrightness: Int) {
		image_layout.brightness = imageBrightness
	}

	override fun showCheatSheet(cheatSheet: String) {
		val cheatSheetFragment = CheatSheetFragment.newInstance(cheatSheet)
		cheatSheetFragment.show(supportFragmentManager, CheatSheetFragment::class.java.name)
	}

	override fun onOptionCleared(imageContrast: Int) {
		image_layout.contrast = imageContrast
	}

	/**
	 * Returns true for every item, including ids this menu does not handle.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.item_cheat_sheet -> {
				presenter.requestCheatSheet()
			}
			R.id.item_instructions -> {
				presenter.showInstructions()
			}
			R.id.item_more_options -> {
				showImageSettings()
			}
			else -> {
			}
		}
		return true
	}

	/**
	 * The settings dialog opens with the image's current brightness and contrast, so it starts
	 * from what is on screen.
	 */
	private fun showImageSettings() {
		ImageSettingsFragment.newInstance(
			image_layout.brightness,
			image_layout.contrast)
			.show(supportFragmentManager, ImageSettingsFragment::class.java.name)
	}

	/**
	 * Resets the bounding-box scroll and expands the app bar with animation so the top of the new
	 * media is visible.
	 */
	private fun scrollAppBarToTop() {
		bounding_scroll_view?.scrollTo(0, 0)
		appBar.setExpanded(true, true)
	}

	private fun scrollContentToTop() {
		labels_scroll_view?.scrollTo(0, 0)
	}


	/**
	 * Closes the screen only if showTaskState has never run. After the first task, this call has
	 * no effect.
	 */
	override fun finishIfNotLoaded() {
		if (!taskLoaded) {
			finish()
		}
	}

	/**
	 * Both accessors return this activity itself.
	 */
	override fun getState(): QuizView = getTaskView()

	override fun getTaskView(): QuizView {
		return this
	}

	/** The category search hands back the chosen categories under this name. */
	override fun onJobsLoaded(jobs: List<DataClasses>) = onTagsSelected(jobs)

	/** Shows a message in a dialog the user closes with OK. */
	private fun showGuidelineDialog(message: String) {
		AlertDialogBuilder(this)
			.setCancelable(true)
			.setMessageText(message)
			.setHideNegativeButton(true)
			.setNegativeButtonRes(R.string.ok, null)
			.create()
			.show()
	}

	/**
	 * One-way flag: nothing in this class resets it to false.
	 */
	override fun markInteracted() {
		interacted = true
	}

	/**
	 * Reduces the HTML to plain text with Jsoup to decide how the description looks. With text, it
	 * is shown left-aligned in black. When the text is empty, as with "<p></p>", a bold,
	 * accent-coloured prompt with an up arrow is shown at the end instead.
	 */
	private fun showTruthDescription(html: String) {
		truth_container.visibility = View.VISIBLE
		truth_table_container.visibility = View.GONE
		truth_description.visibility = View.VISIBLE
		val plainText = Jsoup.parse(html).text()
		truth_description.text = if (plainText.isEmpty()) getString(R.string.open_description) else plainText
		truth_description.setTextColor(ContextCompat.getColor(this,
			if (plainText.isNotEmpty()) R.color.textBlack else R.color.colorAccent))
		truth_description.setTypeface(null, if (plainText.isNotEmpty()) Typeface.NORMAL else Typeface.BOLD)
		truth_description.gravity = if (plainText.isNotEmpty()) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.END or Gravity.CENTER_VERTICAL
		truth_description.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
			if (plainText.isNotEmpty()) null else ContextCompat.getDrawable(this, R.drawable.ic_menu_up), null)
	}

	/**
	 * With a non-empty item list, the image strip is rebuilt and shows only IMAGE items. If none
	 * of them is an image, a non-empty hint is shown as a description instead, and otherwise the
	 * emptied strip stays visible. Without items, a non-empty hint becomes the description, and
	 * with no hint either, the whole truth container is hidden.
	 */
	private fun showTruthContent(items: ArrayList<LabelData>?, hint: String?, title: String?) {
		if (items != null && items.size > 0) {
			truth_container.visibility = View.VISIBLE
			truth_table_container.visibility = View.VISIBLE
			truth_description.visibility = View.GONE
			// Clearing first keeps images from the previous task from staying in the strip.
			truth_container_images.removeAllViews()
			val options = RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transforms(CenterInside(),
					RoundedCornersTransformation(
						resources.getDimension(R.dimen.spacing_small).toInt(), 0)
				)
				.placeholder(R.drawable.truth_placeholder)
			// Every image gets this fixed height and a wrapped width, with a right margin
			// separating neighbours.
			val height = resources.getDimension(R.dimen.truth_image_container_height).toInt()
			for (item in items) {
				if (item.type == LabelData.LabelType.IMAGE) {
					val image = ImageView(this)
					val params = LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						height
					)
					params.setMargins(0, 0, resources.getDimension(R.dimen.spacing_normal).toInt(), 0)
					image.layoutParams = params
					truth_container_images.addView(image)
					GlideProvider.with(this)
						.load(item.content)
						.apply(options)
						.into(image)
				}
			}
			val hasImage = items.any { it.type == LabelData.LabelType.IMAGE }
			// Without any image, the hint is shown as a plain text description
			if (!hasImage && !hint.isNullOrEmpty()) {
				showTruthDescription(hint)
			}
		} else if (!hint.isNullOrEmpty()) {
			showTruthDescription(hint)
		} else {
			truth_container.visibility = View.GONE
		}
		// Runs independently of the branches above. Any non-null hint, even an empty one, is
		// loaded into the WebView, and emulators get configureWebView first.
		if (hint != null) {
			if (DeviceUtils.isEmulator(this)) {
				configureWebView(truthContent, ContextCompat.getColor(this, R.color.taskwebviewbgColor))
			}
			truthContent.loadDataWithBaseURL(null, hint, "text/html; charset=utf-8", "utf-8", null)
		}
	}

	/**
	 * A null state makes the presenter quit. Otherwise the method resets the per-task views and
	 * marks media as not ready. It then branches on mediaType: video, audio, text (no media type
	 * but text content) or image. Video and audio start the timeout and the player. Text is ready
	 * at once and releases the players. An image shows the spinner until the Glide listener
	 * reports back.
	 */
	override fun showTaskState(state: PracticeTask<String>?) {
		loadingContainer?.visibility = View.VISIBLE
		taskLoaded = true
		if (state == null) {
			presenter.confirmQuit()
			return
		}

		// Scroll up so that top of image is visible
		Handler().postDelayed({
			scrollAppBarToTop()
		}, 50)

		// Scroll the content up as well
		labels_scroll_view?.post {
			scrollContentToTop()
		}
		// If the image settings fragment is attached, its values are reset for each new task.
		val settingsFragment =
			supportFragmentManager.findFragmentById(ResourceIds.image_settings)
		if (settingsFragment != null) {
			(settingsFragment.childFragmentManager.findFragmentById(ResourceIds.image_settings) as ImageSettingsFragment)
				.resetSettings()
		}
		// Reload stays disabled until a Glide or player callback, or the text branch, reports the
		// media as ready.
		media_reload.isEnabled = false
		presenter.setMediaReady(false)
		answer_container.visibility = View.GONE
		separator_answer_container?.visibility = View.GONE
		cards_recycler_view.isEnabled = true
		play_full_media_layout.visibility = View.GONE
		showTruthContent(state.content, state.hint, state.title)

		// Redraws the cards so selections from the previous task are shown against the new state.
		cardAdapter.notifyDataSetChanged()
		// Stored before branching so that onStart and the retry button pick the same player or
		// image path.
		currentMediaType = state.mediaType
		if ("video" == state.mediaType) {
			val mediaSettingsFragment =
				supportFragmentManager.findFragmentById(ResourceIds.image_settings)
			mediaSettingsFragment?.view?.visibility = View.GONE
			selected_label?.visibility = View.GONE
			descriptionTextView?.visibility = View.GONE
			bounding_box_controls?.visibility = View.GONE
			startMediaTimer()
			image_layout.visibility = View.INVISIBLE
			video_layout.visibility = View.VISIBLE
			info_icon.visibility = View.GONE
			description_key.visibility = View.GONE
			description_scroll_view.visibility = View.GONE
			mediaUrl = state.mediaUrl
			video_layout.playVideo(state.mediaUrl!!, presenter.getPlaybackPosition())
			resumePlayers()
		} else if ("audio" == state.mediaType) {
			val mediaSettingsFragment =
				supportFragmentManager.findFragmentById(ResourceIds.image_settings)
			mediaSettingsFragment?.view?.visibility = View.GONE
			selected_label?.visibility = View.GONE
			descriptionTextView?.visibility = View.GONE
			bounding_box_controls?.visibility = View.GONE
			startMediaTimer()
			image_layout.visibility = View.INVISIBLE
			video_layout.visibility = View.VISIBLE
			info_icon.visibility = View.VISIBLE
			description_key.visibility = View.GONE
			description_scroll_view.visibility = View.GONE
			mediaUrl = state.mediaUrl
			video_layout.playVideo(state.mediaUrl!!, presenter.getPlaybackPosition())
			resumePlayers()
		} else if (state.mediaType == null && state.textContent != null) {
			val mediaSettingsFragment =
				supportFragmentManager.findFragmentById(ResourceIds.image_settings)
			mediaSettingsFragment?.view?.visibility = View.GONE
			selected_label?.visibility = View.GONE
			descriptionTextView?.visibility = View.GONE
			bounding_box_controls?.visibility = View.GONE
			image_layout.visibility = View.INVISIBLE
			video_layout.visibility = View.INVISIBLE
			info_icon.visibility = View.GONE
			description_key.visibility = View.VISIBLE
			description_scroll_view.visibility = View.VISIBLE
			description_scroll_view.smoothScrollTo(0, 0)
			description_key.text = state.textContent
			presenter.setMediaReady(true)
			media_reload.isEnabled = true
			// Clearing first and storing the new list afterwards means the paths reach the image
			// only on the next onBoxesChanged callback.
			image_layout.setFocusPathList(null)
			focusPathList = state.focusPaths
			media_progress_bar.visibility = View.GONE
			releasePlayers()
		} else {
			val mediaSettingsSingleFragment =
				supportFragmentManager.findFragmentById(ResourceIds.image_settings)
			mediaSettingsSingleFragment?.view?.visibility = View.VISIBLE
			selected_label?.visibility = View.VISIBLE
			descriptionTextView?.visibility = View.VISIBLE
			bounding_box_controls?.visibility = View.VISIBLE
			image_layout.visibility = View.VISIBLE
			video_layout.visibility = View.INVISIBLE
			info_icon.visibility = View.GONE
			description_key.visibility = View.GONE
			description_scroll_view.visibility = View.GONE
			image_layout.setFocusPathList(null)
			focusPathList = state.focusPaths
			media_progress_bar.visibility = View.VISIBLE
			mediaUrl = state.mediaUrl
			GlideProvider.with(this)
				.load(state.mediaUrl)
				.listener(imageLoadListener)
				.into(image_layout)
			releasePlayers()
		}
		// Re-runs onCreateOptionsMenu so the more-options and cheat-sheet items match the new
		// task.
		invalidateOptionsMenu()
		// The button is hidden only when the presenter disables submit and jobCompleted is false.
		// If either one is true, it is visible.
		if (!presenter.isSubmitEnabled && !jobCompleted) {
			submit_btn.visibility = View.GONE
		} else {
			submit_btn.visibility = View.VISIBLE
		}
	}

	/**
	 * finish after starting the result screen, so Back from the result does not return to this
	 * task.
	 */
	override fun openResult(jobId: Long, score: Double, contentRating: Double,
				jobRating: Double, correct: Boolean) {
		startActivity(Intent(this, ResultActivity::class.java).apply
			{ putExtras(JobResultPresenter.createExtras(jobId, score, contentRating, jobRating, correct)) })
		finish()
	}

	/**
	 * The subtitle is formatted from completed, total and required task counts.
	 */
	override fun showTitle(title: String, completed: Int, total: Int, required: Int) {
		supportActionBar?.title = title
		supportActionBar?.subtitle = getString(R.string.badge_tasks_title, completed, total, required)
	}

	/**
	 * Shows the correct or incorrect status with a matching icon and colour. The feedback text is
	 * scrollable and starts at the top. The selection is then locked by disabling the card list.
	 */
	override fun showAnswerResult(correct: Boolean, result: List<String>, feedback: String?) {
		answer_container.visibility = View.VISIBLE
		separator_answer_container?.visibility = View.VISIBLE
		if (correct) {
			answer_status.setText(R.string.correct)
			answer_status_icon.setImageDrawable(
				ContextCompat.getDrawable(this, R.drawable.ic_correct))
			answer_description.setTextColor(
				ContextCompat.getColor(this, R.color.greenTextMessageColor))
		} else {
			answer_status.setText(R.string.incorrect)
			answer_status_icon.setImageDrawable(
				ContextCompat.getDrawable(this, R.drawable.ic_incorrect))
			answer_description.setTextColor(
				ContextCompat.getColor(this, R.color.appColorRed)
			)
		}
		if (feedback != null) {
			answer_description.visibility = View.VISIBLE
			answer_description.movementMethod = ScrollingMovementMethod()
			answer_description.scrollTo(0, 0)
			answer_description.text = feedback
		} else {
			answer_description.visibility = View.GONE
		}
		// Holds the localized labels, not slugs, despite its name.
		val slugs: MutableList<String> = ArrayList()

		// Iterate through the answers and check against the dataClasses list
		for (answer in result) {
			for (category in presenter.selectedDataClasses) {
				if (category.slug == answer) {
					// Add the corresponding localized label if slug matches the answer
					slugs.add(category.localizedLabel!!)
				}
			}
		}
		// The labels are joined with ", ", so an empty list inserts an empty string into the
		// message.
		answer_submission.text = String.format(
			getString(R.string.correct_message),
			java.lang.String.join(", ", slugs)
		)
		// disable selection if a result has arrived.
		cards_recycler_view.isEnabled = false
	}

	override fun refreshCards() {
		cardAdapter.notifyDataSetChanged()
	}

	override fun showMaxInstanceAlert(maxCount: Int) {
		Toast.makeText(
			this,
			getString(R.string.max_instance_count_alert, maxCount),
			Toast.LENGTH_SHORT).show()
	}

	override fun showGuideline(guideline: List<Guideline<String>>,
				   screenGuideLineType: Int) {
		val guidelineFragment = GuidelinesDialogFragment.newInstance(guideline,
			screenGuideLineType
		)
		guidelineFragment.show(supportFragmentManager, GuidelinesDialogFragment::class.java.name)
	}

	/**
	 * Any dismissal delivered to this listener ends the activity.
	 */
	override fun onDismiss(dialog: DialogInterface) {
		finish()
	}

	/**
	 * The tag search fragment is added over R.id.container and put on the back stack. A back press
	 * that reaches super.onBackPressed therefore removes it.
	 */
	override fun showTaskDetail(job: Job?, selectedItems: ArrayList<DataClasses>) {
		val ft = supportFragmentManager.beginTransaction()
		val tagSearchFragment = TagSearchFragment.newInstance(
			job,
			selectedItems,
			gson,
			sharedPreferences
		)
		ft.add(R.id.container, tagSearchFragment, TagSearchFragment::class.java.name)
		ft.addToBackStack(null)
		ft.commit()
	}

	/**
	 * Renders at most one page of categories. The nested mode fills the tree adapter, while the
	 * flat mode builds card items for the grid. The prompt card becomes visible once the counter
	 * reaches 30, and the job prompt replaces the description only when it is non-empty.
	 */
	override fun renderJob(job: Job?, cardPresenter: CardPresenter) {

		var currentCount = 0
		// jobCompleted is set before the submit check below, which uses it.
		jobCompleted = job?.allowMultiple ?: false

		if (!presenter.isSubmitEnabled && !jobCompleted) {
			submit_btn.visibility = View.GONE
		} else {
			submit_btn.visibility = View.VISIBLE
		}

		val items = ArrayList<CardItem<*, *, *>>()

		// Check if you need to render nested categories or list categories
		if (cardPresenter.isNested) {
			nestedLabelRecycleView.visibility = View.VISIBLE
			cards_recycler_view.visibility = View.GONE
			Log.d("MYTEST", "1 >>" )
			// Throws when the job or its data classes are null, as does the flat branch.
			cardPresenter.addCategories(job?.dataClasses!!)
			cardPresenter.nestedItems = ArrayList()
			// The counter is incremented before the check, so at most 29 top-level nodes are
			// added. With 45 children, the loop stops with the count at 30 and the prompt is
			// shown.
			for (element in cardPresenter.nestedTree.children) {
				currentCount++
				if (currentCount >= 30) {
					break
				}
				cardPresenter.nestedItems.add(element as ItemNode)
			}
			if (cardPresenter.nestedItems.size > 0) {
				nestedLabelRecycleView.visibility = View.VISIBLE
				cards_recycler_view.visibility = View.GONE
				nestedLabelsAdapter = NestedLabelsAdapter(
					this,
					cardPresenter.nestedItems,
					nestedLabelRecycleView,
					cardPresenter
				)
				nestedLabelRecycleView.adapter = nestedLabelsAdapter
				nestedLabelRecycleView.setAccordion(true)
				nestedLabelsAdapter.notifyDataSetChanged()
			} else {
				nestedLabelRecycleView.visibility = View.GONE
				cards_recycler_view.visibility = View.GONE
			}
		} else {
			nestedLabelRecycleView.visibility = View.GONE
			cards_recycler_view.visibility = View.VISIBLE

			// Rendering only the first 30 cards
            for (action in job?.dataClasses!!) {
                items.add(CategoryCardItem(action, cardPresenter))
                currentCount++
                if (currentCount >= 30) {
                    break
                }
            }
		}

		cards_prompt.visibility = if (currentCount < 30) View.GONE else View.VISIBLE
		// An empty prompt leaves the previous description text in place.
		if (!TextUtils.isEmpty(job!!.prompt)) {
			description.text = job.prompt
		}
		// In nested mode items stays empty, so the grid adapter is cleared.
		cardAdapter.setCards(items)
	}
}
