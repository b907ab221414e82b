/*
 * Runs a transcription badge or qualifier test, with a BadgeTaskContract presenter deciding the
 * steps and checking the answers. Each step arrives through showTags, which resets the answer
 * controls and stores the step's media type and URL. A text step is shown at once; otherwise
 * loadMedia either plays audio or video in the CustomVideoView under a timeout timer, or loads an
 * image with Glide into the BoundingBoxView. When the user may answer is reported back through
 * setMediaReady, and load outcomes through trackImageLoaded and trackMediaLoaded. A submitted
 * answer comes back as showFilterState, which locks the controls until the next button asks for
 * nextItem; showLocation finally opens ResultActivity.
 */
package com.belvorix.hive.app.home

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.belvorix.hive.analytics.RemoteConfigManager
import com.belvorix.hive.app.widgets.AlertDialogBuilder
import com.belvorix.hive.app.widgets.BoundingBoxView
import com.belvorix.hive.app.widgets.CustomVideoView
import com.belvorix.hive.core.uimodel.Guideline
import com.belvorix.hive.core.uimodel.PracticeTask
import com.belvorix.hive.dagger.GlideProvider
import com.belvorix.hive.feature.util.showToast
import com.belvorix.hive.mvp.view.BadgeTaskContract
import com.belvorix.hive.mvp.view.BadgeTaskView
import com.belvorix.hive.presenter.JobResultPresenter
import com.belvorix.hive.util.BaseMvpActivity
import com.belvorix.hive.util.hideKeyboard
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hivereactnative.R
import java.util.concurrent.TimeUnit

/**
 * Transcription badge or qualifier test: each step shows an image, a video, an audio clip or a
 * text; the user types what it says (or checks "no text") and gets the step's result with the
 * correct transcriptions before moving on. After the last step the test result opens.
 */
class TranscrBadgeTasksActivity : BaseMvpActivity<BadgeTaskView, BadgeTaskContract>(), BadgeTaskView,
    BottomMenuListener {

    /** Set by TranscrBadgeTasksInjector; gives the audio and video load timeout. */
    lateinit var remoteConfigManager: RemoteConfigManager

    /**
     * Set by showTags for the current step; read by loadMedia (also on retry), by the menu and by
     * the play-full-media alert. Only "video" and "audio" select the player; any other type, null
     * included, takes the image branch.
     */
    private var mediaUrl: String? = null
    private var mediaType: String? = null
    /**
     * At most one timeout runs: a new one cancels the previous one, and it is cancelled when the
     * clip is ready, fails or the screen stops.
     */
    private var mediaTimer: CountDownTimer? = null
    /**
     * Stays false until the first step is shown; after that Back asks before quitting, and nothing
     * here sets it back.
     */
    private var taskLoaded = false

    /**
     * Each getter looks its view up again on every access, so none of them may be used before
     * setContentView in onCreate.
     */
    private val toolbar get() = findViewById<Toolbar>(R.id.toolbar)
    private val boundingBoxView get() = findViewById<BoundingBoxView>(R.id.boundingBoxView)
    private val videoView get() = findViewById<CustomVideoView>(R.id.videoView)
    private val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)
    private val errorLayout get() = findViewById<View>(R.id.errorLayout)
    private val retryText get() = findViewById<TextView>(R.id.retryText)
    private val textContent get() = findViewById<TextView>(R.id.textContent)
    private val audioImage get() = findViewById<ImageView>(R.id.audioImage)
    private val transcriptionText get() = findViewById<EditText>(R.id.transcriptionText)
    private val noTextCheckBox get() = findViewById<AppCompatCheckBox>(R.id.noTextCheckBox)
    private val submitButton get() = findViewById<Button>(R.id.submitButton)
    private val answerContainer get() = findViewById<View>(R.id.answer_container)
    private val answerStatus get() = findViewById<TextView>(R.id.answer_status)
    private val answerStatusIcon get() = findViewById<ImageView>(R.id.answer_status_icon)
    private val answerDescription get() = findViewById<TextView>(R.id.answer_description)
    private val answerSubmission get() = findViewById<TextView>(R.id.answer_submission)
    private val nextButton get() = findViewById<Button>(R.id.submit_answer_btn)
    private val truthDescription get() = findViewById<TextView>(R.id.truthDescription)

    /**
     * Both callbacks return false, so Glide still handles the result on its target after the
     * progress and error views are updated.
     */
    private val imageListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                  isFirstResource: Boolean): Boolean {
            presenter.trackImageLoaded(false)
            progressBar.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            presenter.trackImageLoaded(true)
            progressBar.visibility = View.GONE
            errorLayout.visibility = View.GONE
            // An image is seen as soon as it is shown.
            presenter.setMediaReady(true)
            return false
        }
    }

    /**
     * The layout is set before setupViews because every view getter looks its view up in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transcr_badge_tasks)
        presenter.handleIntent(intent)
        setupViews()
    }

    private fun setupViews() {
        setSupportActionBar(toolbar)
        // The toolbar arrow goes through onBackPressed so a started test still gets the quit
        // dialog.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        submitButton.setOnClickListener { submitTranscription() }
        nextButton.setOnClickListener {
            presenter.nextItem()
        }
        // Checking "no text" empties the field; unchecking restores nothing.
        noTextCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) transcriptionText.setText("")
        }
        // Retry reloads the same stored type and URL, so an audio or video retry also starts a
        // fresh timeout.
        retryText.setOnClickListener {
            errorLayout.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            loadMedia()
        }
        videoView.setListener(object : CustomVideoView.VideoListener {
            // Both onReady and onError cancel the timer; otherwise its onFinish would later show
            // the retry view over a clip that has already loaded or already failed.
            override fun onReady() {
                mediaTimer?.cancel()
                progressBar.visibility = View.GONE
                presenter.trackMediaLoaded(true)
            }

            // Buffering mid-clip shows the spinner again; the next onReady hides it.
            override fun onBuffering() {
                progressBar.visibility = View.VISIBLE
            }

            override fun onError() {
                mediaTimer?.cancel()
                progressBar.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                presenter.trackMediaLoaded(false)
            }

            override fun onEnded() {
                // The answer may be sent once the clip was played to its end.
                presenter.setMediaReady(true)
            }
        })
    }

    /**
     * The typed text is the answer; "no text" sends an empty answer. Without either the user is
     * asked to type.
     */
    private fun submitTranscription() {
        // The answer is either one trimmed string (for example "  hello " becomes ["hello"]) or an
        // empty list when "no text" is checked.
        val answer = ArrayList<String>()
        if (!noTextCheckBox.isChecked) {
            val text = transcriptionText.text.toString().trim()
            if (text.isEmpty()) {
                showToast(this, getString(R.string.you_must_add_text))
                return
            }
            answer.add(text)
        }
        hideKeyboard(this, transcriptionText)
        presenter.submitTranscription(answer)
    }

    /** Shows the step's media (or text) as remembered in mediaType and mediaUrl. */
    private fun loadMedia() {
        val type = mediaType
        // Audio also plays in the video player; only a video is loaded with true as its second
        // argument, and for audio the audio image stands in for a picture. The image view is made
        // INVISIBLE, not GONE, so it keeps its place in the layout.
        if (type == "video" || type == "audio") {
            startMediaTimer()
            boundingBoxView.visibility = View.INVISIBLE
            videoView.visibility = View.VISIBLE
            audioImage.visibility = if (type == "audio") View.VISIBLE else View.GONE
            mediaUrl?.let { videoView.load(it, type == "video") }
        } else {
            // Any clip from an earlier step is stopped before the image is shown.
            videoView.stopPlayback()
            videoView.visibility = View.INVISIBLE
            audioImage.visibility = View.GONE
            boundingBoxView.visibility = View.VISIBLE
            GlideProvider.with(this).load(mediaUrl).listener(imageListener).into(boundingBoxView)
        }
    }

    private fun startMediaTimer() {
        mediaTimer?.cancel()
        // The remote value is in seconds: 20 gives 20,000 ms. The tick interval equals the whole
        // length.
        val timeout = TimeUnit.SECONDS.toMillis(remoteConfigManager.getAudioVideoTimeoutSeconds())
        // Only onFinish matters: media that is not ready in time shows the retry view.
        mediaTimer = object : CountDownTimer(timeout, timeout) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                progressBar.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
                presenter.trackMediaLoaded(false)
            }
        }.start()
    }

    /* ------- BadgeTaskView ------- */

    override fun showTags(result: PracticeTask<String>) {
        // A new step: the result panel is hidden and the input controls, which showFilterState
        // disabled, are enabled and cleared again.
        taskLoaded = true
        answerContainer.visibility = View.GONE
        submitButton.isEnabled = true
        transcriptionText.isEnabled = true
        noTextCheckBox.isEnabled = true
        transcriptionText.setText("")
        noTextCheckBox.isChecked = false
        errorLayout.visibility = View.GONE
        val hint = result.localizedLabelData
        // The hint line is hidden when the step has no localized label data.
        truthDescription.visibility = if (hint.isNullOrEmpty()) View.GONE else View.VISIBLE
        truthDescription.text = hint
        mediaType = result.mediaType
        mediaUrl = result.mediaUrl
        // Only a step with no media URL and some text data counts as text. Every other case,
        // including one with neither, goes through loadMedia.
        if (result.mediaUrl == null && result.textData != null) {
            // A text to transcribe has nothing to load.
            videoView.stopPlayback()
            videoView.visibility = View.INVISIBLE
            boundingBoxView.visibility = View.INVISIBLE
            audioImage.visibility = View.GONE
            progressBar.visibility = View.GONE
            textContent.visibility = View.VISIBLE
            textContent.text = result.textData
            presenter.setMediaReady(true)
        } else {
            textContent.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            loadMedia()
        }
        // The menu's visibility depends on the new mediaUrl, so it is rebuilt for each step.
        invalidateOptionsMenu()
    }

    override fun showResults(list: List<Guideline<String>>, putIntoInline: Int) {
        GuidelinesDialogFragment.newInstance(list, putIntoInline)
            .show(supportFragmentManager, GuidelinesDialogFragment::class.java.name)
    }

    /**
     * The display date becomes the title, and the three numbers fill the subtitle's format string.
     */
    override fun showDate(displayDate: String, year: Int, month: Int, day: Int) {
        supportActionBar?.title = displayDate
        supportActionBar?.subtitle = getString(R.string.badge_tasks_title, year, month, day)
    }

    /** The job description, shown like a cheat sheet. */
    override fun showQuery(message: String) {
        CheatSheetFragment.newInstance(message).show(supportFragmentManager, CheatSheetFragment::class.java.name)
    }

    /**
     * After the last step the values reach ResultActivity through JobResultPresenter.createExtras;
     * finishing keeps Back from returning to the test.
     */
    override fun showLocation(timestamp: Long, latitude: Double, longitude: Double, radius: Double,
                              isBackgroundEnabled: Boolean) {
        startActivity(Intent(this, ResultActivity::class.java).apply {
            putExtras(JobResultPresenter.createExtras(timestamp, latitude, longitude, radius, isBackgroundEnabled))
        })
        finish()
    }

    /**
     * Shows one step's result: active selects correct or incorrect. The inputs stay disabled until
     * the next showTags.
     */
    override fun showFilterState(active: Boolean, filters: List<String>, debugInfo: String?) {
        answerContainer.visibility = View.VISIBLE
        submitButton.isEnabled = false
        transcriptionText.isEnabled = false
        noTextCheckBox.isEnabled = false
        if (active) {
            answerStatus.setText(R.string.correct)
            answerStatusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_correct))
        } else {
            answerStatus.setText(R.string.incorrect)
            answerStatusIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_incorrect))
        }
        // The description line shows debugInfo only when it is not null or empty.
        answerDescription.visibility = if (debugInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
        answerDescription.text = debugInfo
        // The correct transcriptions are joined with ", ", so ["cat", "a cat"] becomes "cat, a
        // cat" in correct_message.
        answerSubmission.text = getString(R.string.correct_message, filters.joinToString(", "))
    }

    override fun showNoResults() {
        // The message names the stored media type, for example "video".
        AlertDialogBuilder(this)
            .setCancelable(true)
            .setMessageText(getString(R.string.play_full_media_alert, mediaType))
            .setHideNegativeButton(true)
            .setNegativeButtonRes(R.string.ok, null)
            .create()
            .show()
    }

    override fun clearResults() {
        transcriptionText.setText("")
        answerContainer.visibility = View.GONE
    }

    override fun getState(): BadgeTaskView = this

    /* ------- Image settings ------- */

    override fun onOptionSelected(value: Int) {
        boundingBoxView.setBrightness(value)
    }

    override fun onOptionCleared(value: Int) {
        boundingBoxView.setContrast(value)
    }

    /* ------- Menu and lifecycle ------- */

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.badge_tasks, menu)
        // Any exception from the presenter checks is printed, and the menu is still shown with the
        // items as inflated.
        try {
            menu.findItem(R.id.item_more_options)?.isVisible =
                presenter.isTextOnly() && mediaUrl != null
            menu.findItem(R.id.item_cheat_sheet)?.isVisible = presenter.hasDescription()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_instructions -> presenter.showCurrentGuideline()
            R.id.item_cheat_sheet -> presenter.showJobTitle()
            // The image settings open seeded with the image view's current brightness and
            // contrast.
            R.id.item_more_options ->
                ImageSettingsFragment.newInstance(boundingBoxView.brightness, boundingBoxView.contrast)
                    .show(supportFragmentManager, ImageSettingsFragment::class.java.name)
        }
        return true
    }

    /**
     * Stopping the screen cancels the timeout and playback, so no timeout fires while the screen
     * is stopped; onDestroy then releases the player.
     */
    override fun onStop() {
        super.onStop()
        mediaTimer?.cancel()
        videoView.stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.release()
    }

    /**
     * Leaving a test that has started asks first; quitting submits the answers given so far.
     */
    override fun onBackPressed() {
        // Once a step has been shown, Back asks first: Quit sends the test through submitTask, and
        // Cancel keeps the user on the step.
        if (taskLoaded) {
            AlertDialogBuilder(this)
                .setCancelable(false)
                .setMessage(R.string.quit_test_message)
                .setTitle(R.string.quit_test)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.quit) { _, _ -> presenter.submitTask() }
                .create()
                .show()
            return
        }
        super.onBackPressed()
    }
}
